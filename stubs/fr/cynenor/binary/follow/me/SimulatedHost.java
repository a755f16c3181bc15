/*
 * Stand-in for the iCasa host (iPOJO and the platform's simulated devices), which cannot be had here:
 * it creates the follow-me component, hands it its configuration and its devices through the component's
 * field accessors, as iPOJO's woven accessors do, calls its callbacks and runs it from commands read on
 * standard input, one a line.
 */
package fr.cynenor.binary.follow.me;

import fr.cynenor.binary.configuration.FollowMeConfiguration;
import fr.cynenor.binary.configuration.FollowMeConfigurationImpl;
import fr.liglab.adele.icasa.device.SimulatedDevice;
import fr.liglab.adele.icasa.device.light.BinaryLight;
import fr.liglab.adele.icasa.device.light.DimmerLight;
import fr.liglab.adele.icasa.device.presence.PresenceSensor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SimulatedHost {

	private final FollowMeConfiguration configuration = new FollowMeConfigurationImpl();

	final BinaryFollowMeImpl component = new BinaryFollowMeImpl();

	// devices by serial number, and the kind each was added as
	final Map<String, SimulatedDevice> devices = new HashMap<String, SimulatedDevice>();
	private final Map<String, String> kinds = new HashMap<String, String>();

	public static void main(String[] args) throws IOException {
		SimulatedHost host = new SimulatedHost();
		host.start();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			host.handle(line);
		}
		host.component.stop();
	}

	void start() {
		component.setFollowMeConfiguration(configuration);
		component.setBinaryLights(new BinaryLight[0]);
		component.setDimmerLights(new DimmerLight[0]);
		component.setPresenceSensor(new PresenceSensor[0]);
		component.start();
	}

	void handle(String line) {
		String[] words = line.trim().split("\\s+");
		String command = words[0];
		String serial = words.length > 1 ? words[1] : null;
		SimulatedDevice device = devices.get(serial);
		if (command.isEmpty()) {
			return;
		} else if (command.matches("binaryLight|dimmerLight|presenceSensor") && (words.length == 2 || words.length == 3) && device == null) {
			add(command, new SimulatedDevice(serial, words.length == 3 ? words[2] : BinaryFollowMeImpl.LOCATION_UNKNOWN));
		} else if (command.equals("remove") && words.length == 2 && device != null) {
			remove(device);
		} else if (command.equals("presence") && words.length == 3 && "presenceSensor".equals(kinds.get(serial)) && words[2].matches("true|false")) {
			device.setSensedPresence(Boolean.parseBoolean(words[2]));
		} else if (command.equals("max") && words.length == 2) {
			try {
				configuration.setMaximumNumberOfLightsToTurnOn(Integer.parseInt(serial));
			} catch (NumberFormatException e) {
				System.out.println("Not a number: " + serial);
			}
		} else {
			System.out.println("Cannot read: " + line);
		}
	}

	private void add(String kind, SimulatedDevice device) {
		devices.put(device.getSerialNumber(), device);
		kinds.put(device.getSerialNumber(), kind);
		if (kind.equals("binaryLight")) {
			component.setBinaryLights(with(component.getBinaryLights(), device));
			component.bindBinaryLights(device, device.getProperties());
		} else if (kind.equals("dimmerLight")) {
			component.setDimmerLights(with(component.getDimmerLights(), device));
			component.bindDimmerLights(device, device.getProperties());
		} else {
			component.setPresenceSensor(with(component.getPresenceSensor(), device));
			component.bindPresenceSensor(device, device.getProperties());
		}
	}

	private void remove(SimulatedDevice device) {
		devices.remove(device.getSerialNumber());
		String kind = kinds.remove(device.getSerialNumber());
		if (kind.equals("binaryLight")) {
			component.unbindBinaryLights(device, device.getProperties());
			component.setBinaryLights(without(component.getBinaryLights(), device));
		} else if (kind.equals("dimmerLight")) {
			component.unbindDimmerLights(device, device.getProperties());
			component.setDimmerLights(without(component.getDimmerLights(), device));
		} else {
			component.unbindPresenceSensor(device, device.getProperties());
			component.setPresenceSensor(without(component.getPresenceSensor(), device));
		}
	}

	private static <T> T[] with(T[] array, T device) {
		T[] longer = Arrays.copyOf(array, array.length + 1);
		longer[array.length] = device;
		return longer;
	}

	private static <T> T[] without(T[] array, T device) {
		return Arrays.stream(array).filter(each -> each != device).toArray(length -> Arrays.copyOf(array, length));
	}
}
