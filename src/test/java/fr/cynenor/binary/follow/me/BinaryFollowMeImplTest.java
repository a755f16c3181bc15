/*
 * Builds a kitchen with two binary lights, a dimmer and a presence sensor, plus a hall with one
 * binary light, then sends presence, maximum and removal commands through SimulatedHost and checks
 * light properties. JUnit makes a new instance for each test, so every test gets a freshly started
 * host and component.
 */
package fr.cynenor.binary.follow.me;

import static org.junit.Assert.assertEquals;

import fr.liglab.adele.icasa.device.SimulatedDevice;

import org.junit.Before;
import org.junit.Test;

public class BinaryFollowMeImplTest {

	private final SimulatedHost host = new SimulatedHost();

	@Before
	public void kitchenAndHall() {
		host.start();
		for (String line : new String[] {"binaryLight b1 kitchen", "binaryLight b2 kitchen", "dimmerLight d1 kitchen",
				"presenceSensor s1 kitchen", "binaryLight b3 hall"}) {
			host.handle(line);
		}
	}

	/**
	 * A serial that was never added gives a null device here and so a NullPointerException.
	 */
	private Object state(String serial, String property) {
		return host.devices.get(serial).getPropertyValue(property);
	}

	// the number of binary lights that are on among these
	private int on(String... serials) {
		int count = 0;
		for (String serial : serials) {
			// Boolean.TRUE.equals counts only a true power status, so a null value counts as off.
			count += Boolean.TRUE.equals(state(serial, SimulatedDevice.POWER_STATUS)) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void presenceTurnsOnOneLightAndTheDimmerOfItsRoomAndAbsenceTurnsThemOff() {
		host.handle("presence s1 true");
		// With no maximum set, exactly one of the two kitchen lights is expected on.
		assertEquals(1, on("b1", "b2"));
		assertEquals(0, on("b3"));
		// assertEquals compares boxed Doubles here, so the level must be exactly 1.0.
		assertEquals(1.0d, state("d1", SimulatedDevice.POWER_LEVEL));
		host.handle("presence s1 false");
		assertEquals(0, on("b1", "b2", "b3"));
		assertEquals(0.0d, state("d1", SimulatedDevice.POWER_LEVEL));
	}

	@Test
	public void maximumSetsHowManyLightsGoOnUpToAllOfTheRoom() {
		host.handle("max 2");
		host.handle("presence s1 true");
		assertEquals(2, on("b1", "b2"));
		host.handle("presence s1 false");
		host.handle("max 5");
		host.handle("presence s1 true");
		// A maximum of 5 exceeds the two kitchen lights, so both go on and the hall still stays
		// dark.
		assertEquals(2, on("b1", "b2"));
		assertEquals(0, on("b3"));
	}

	@Test
	public void sensorInNoRoomChangesNoLight() {
		// b0 and s0 are given no room and so get BinaryFollowMeImpl.LOCATION_UNKNOWN.
		host.handle("binaryLight b0");
		host.handle("presenceSensor s0");
		host.handle("presence s0 true");
		assertEquals(0, on("b0", "b1", "b2", "b3"));
	}

	@Test
	public void removedSensorAndStoppedComponentChangeNoLight() {
		SimulatedDevice removed = host.devices.get("s1");
		host.handle("presenceSensor s2 kitchen");
		host.handle("remove s1");
		// s1 still changes its own property after its unbind, and no light may react to it.
		removed.setSensedPresence(true);
		assertEquals(0, on("b1", "b2"));
		host.component.stop();
		host.handle("presence s2 true");
		assertEquals(0, on("b1", "b2"));
	}
}
