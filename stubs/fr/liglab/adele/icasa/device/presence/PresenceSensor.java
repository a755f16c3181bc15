/* Stand-in for the iCasa device API, which no registry serves here: only what this project calls or implements. */
package fr.liglab.adele.icasa.device.presence;

import fr.liglab.adele.icasa.device.GenericDevice;

public interface PresenceSensor extends GenericDevice {

	boolean getSensedPresence();
}
