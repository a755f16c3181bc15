/*
 * Declares a getter and setter pair for a maximum count of lights to turn on.
 */
package fr.cynenor.binary.configuration;

public interface FollowMeConfiguration {
    
    int getMaximumNumberOfLightsToTurnOn();
    
    void setMaximumNumberOfLightsToTurnOn(int preference);
    
}
