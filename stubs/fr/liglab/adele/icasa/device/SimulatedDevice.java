/*
 * Stand-in for iCasa's simulated devices, which cannot be had here: one device that serves as a binary light,
 * a dimmer light or a presence sensor. Each change of its properties is told to its listeners and printed.
 */
package fr.liglab.adele.icasa.device;

import fr.liglab.adele.icasa.device.light.BinaryLight;
import fr.liglab.adele.icasa.device.light.DimmerLight;
import fr.liglab.adele.icasa.device.presence.PresenceSensor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimulatedDevice implements BinaryLight, DimmerLight, PresenceSensor {

	public static final String LOCATION = "Location";
	public static final String POWER_STATUS = "binaryLight.powerStatus";
	public static final String POWER_LEVEL = "dimmerLight.powerLevel";
	public static final String SENSED_PRESENCE = "presenceSensor.sensedPresence";

	private final String serialNumber;

	private final Map<String, Object> properties = new HashMap<String, Object>();

	private final List<DeviceListener> listeners = new CopyOnWriteArrayList<DeviceListener>();

	public SimulatedDevice(String serialNumber, String location) {
		this.serialNumber = serialNumber;
		properties.put(LOCATION, location);
		properties.put(POWER_STATUS, false);
		properties.put(POWER_LEVEL, 0.0d);
		properties.put(SENSED_PRESENCE, false);
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public Object getPropertyValue(String propertyName) {
		return properties.get(propertyName);
	}

	public void addListener(DeviceListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DeviceListener listener) {
		listeners.remove(listener);
	}

	public void turnOn() {
		setPropertyValue(POWER_STATUS, true);
	}

	public void turnOff() {
		setPropertyValue(POWER_STATUS, false);
	}

	public void setPowerLevel(double level) {
		setPropertyValue(POWER_LEVEL, level);
	}

	public boolean getSensedPresence() {
		return (Boolean) properties.get(SENSED_PRESENCE);
	}

	public void setSensedPresence(boolean presence) {
		setPropertyValue(SENSED_PRESENCE, presence);
	}

	private void setPropertyValue(String propertyName, Object newValue) {
		Object oldValue = properties.put(propertyName, newValue);
		System.out.println(serialNumber + " " + propertyName + " = " + newValue);
		for (DeviceListener listener : listeners) {
			listener.devicePropertyModified(this, propertyName, oldValue, newValue);
		}
	}
}
