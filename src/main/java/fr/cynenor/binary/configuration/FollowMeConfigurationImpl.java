/*
 * Holds the light-count limit in one mutable field, starting at one and replaced by whatever value
 * the setter receives.
 */
package fr.cynenor.binary.configuration;

public class FollowMeConfigurationImpl implements FollowMeConfiguration {
    
    private int maxLightsToTurnOnPerRoom;
    
    public FollowMeConfigurationImpl() {
        super();
        // Starts at one, so a new instance allows a single light until the setter is called.
        this.maxLightsToTurnOnPerRoom = 1;
    }
    
    @Override
    public int getMaximumNumberOfLightsToTurnOn() {
        return maxLightsToTurnOnPerRoom;
    }
    
    @Override
    public void setMaximumNumberOfLightsToTurnOn(int newPreference) {
        this.maxLightsToTurnOnPerRoom = newPreference;
    }
}
