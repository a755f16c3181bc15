/* Stand-in for the iCasa device API, which no registry serves here: only what this project calls or implements. */
package fr.liglab.adele.icasa.device;

public interface GenericDevice {

	String getSerialNumber();

	Object getPropertyValue(String propertyName);

	void addListener(DeviceListener listener);

	void removeListener(DeviceListener listener);
}
