/* Stand-in for the iCasa device API, which no registry serves here: only what this project calls or implements. */
package fr.liglab.adele.icasa.device;

public interface DeviceListener {

	void deviceAdded(GenericDevice device);

	void deviceRemoved(GenericDevice device);

	void devicePropertyAdded(GenericDevice device, String propertyName);

	void devicePropertyModified(GenericDevice device, String propertyName, Object oldValue, Object newValue);

	void devicePropertyRemoved(GenericDevice device, String propertyName);

	void deviceEvent(GenericDevice device, Object event);
}
