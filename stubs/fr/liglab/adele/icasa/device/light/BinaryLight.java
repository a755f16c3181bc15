/* Stand-in for the iCasa device API, which no registry serves here: only what this project calls or implements. */
package fr.liglab.adele.icasa.device.light;

import fr.liglab.adele.icasa.device.GenericDevice;

public interface BinaryLight extends GenericDevice {

	void turnOn();

	void turnOff();
}
