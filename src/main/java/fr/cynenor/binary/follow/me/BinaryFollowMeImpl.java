package fr.cynenor.binary.follow.me;

import fr.liglab.adele.icasa.device.DeviceListener;
import fr.liglab.adele.icasa.device.GenericDevice;
import fr.liglab.adele.icasa.device.light.BinaryLight;
import fr.liglab.adele.icasa.device.light.DimmerLight;
import fr.liglab.adele.icasa.device.presence.PresenceSensor;
import fr.cynenor.binary.configuration.FollowMeConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.felix.ipojo.ComponentInstance;
import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.ipojo.Pojo;

/**
 * Follow-me component that listens to presence sensors and switches binary and dimmer lights in
 * the sensor's room. Every listener and lifecycle method is a wrapper that either calls its Impl
 * body directly or reports entry, exit and errors to the instance manager, depending on a flag set
 * once in setInstanceManager.
 */
public class BinaryFollowMeImpl implements DeviceListener, Pojo {

	// internal field interception flag
	private boolean binaryLightsIntercepted;
	
	// injected binary lights
	private BinaryLight[] binaryLights;
	
	// field "binaryLights" interception method
	BinaryLight[] getBinaryLights() {
		// While the flag is false the plain field is used. Once the field is registered, reads go
		// through the instance manager, which supplies the current injected array.
		if (!binaryLightsIntercepted)
			return this.binaryLights;
		return (BinaryLight[]) instanceManager.onGet(this, "binaryLights");
	}
	
	// field "binaryLights" interception method
	void setBinaryLights(BinaryLight[] ref) {
		// Writes follow the same rule as reads. With interception on, the plain field is left
		// untouched.
		if (!binaryLightsIntercepted)
			this.binaryLights = ref;
		else {
			instanceManager.onSet(this, "binaryLights", ref);
		}
	}
	
	// internal field interception flag
	private boolean presenceSensorIntercepted;
	
	// injected presence sensors
	private PresenceSensor[] presenceSensor;
	
	// field "presenceSensor" interception method
	PresenceSensor[] getPresenceSensor() {
		if (!presenceSensorIntercepted)
			return this.presenceSensor;
		return (PresenceSensor[]) instanceManager.onGet(this, "presenceSensor");
	}
	
	// field "presenceSensor" interception method
	void setPresenceSensor(PresenceSensor[] ref) {
		if (!presenceSensorIntercepted)
			this.presenceSensor = ref;
		else {
			instanceManager.onSet(this, "presenceSensor", ref);
		}
	}
	
	// internal field interception flag
	private boolean dimmerLightsIntercepted;
	
	// injected dimmer lights
	private DimmerLight[] dimmerLights;
	
	// field "dimmerLights" interception method
	DimmerLight[] getDimmerLights() {
		if (!dimmerLightsIntercepted)
			return this.dimmerLights;
		return (DimmerLight[]) instanceManager.onGet(this, "dimmerLights");
	}
	
	// field "dimmerLights" interception method
	void setDimmerLights(DimmerLight[] ref) {
		if (!dimmerLightsIntercepted)
			this.dimmerLights = ref;
		else {
			instanceManager.onSet(this, "dimmerLights", ref);
		}
	}
	
	// internal field interception flag
	private boolean followMeConfigurationIntercepted;
	
	// injected follow-me configuration
	private FollowMeConfiguration followMeConfiguration;
	
	// field "followMeConfiguration" interception method
	FollowMeConfiguration getFollowMeConfiguration() {
		if (!followMeConfigurationIntercepted)
			return this.followMeConfiguration;
		return (FollowMeConfiguration) instanceManager.onGet(this, "followMeConfiguration");
	}
	
	// field "followMeConfiguration" interception method
	void setFollowMeConfiguration(FollowMeConfiguration ref) {
		if (!followMeConfigurationIntercepted)
			this.followMeConfiguration = ref;
		else {
			instanceManager.onSet(this, "followMeConfiguration", ref);
		}
	}
	
	
/**
 * Property key read from sensors and lights to decide which room they belong to.
 */
public static final String LOCATION_PROPERTY_NAME = "Location";
/**
 * Location value meaning the sensor is in no known room; such sensors act on no light.
 */
public static final String LOCATION_UNKNOWN = "unknown";

/**
 * Stays null unless a non-null manager reaches setInstanceManager; every intercepted path
 * dereferences it.
 */
InstanceManager instanceManager;


	// method interception flag
	boolean devicePropertyModifiedIntercepted;	
	// method bindPresenceSensor interception flag
	boolean bindPresenceSensorIntercepted;	
	// method unbindPresenceSensor interception flag
	boolean unbindPresenceSensorIntercepted;	
	// method bindBinaryLights interception flag
	boolean bindBinaryLightsIntercepted;	
	// method unbindBinaryLights interception flag
	boolean unbindBinaryLightsIntercepted;	
	// method bindDimmerLights interception flag
	boolean bindDimmerLightsIntercepted;	
	// method unbindDimmerLights interception flag
	boolean unbindDimmerLightsIntercepted;	
	// method stop interception flag
	boolean stopIntercepted;	
	// method start interception flag
	boolean startIntercepted;	
	// method getBinaryLightFromLocation interception flag
	boolean getBinaryLightFromLocationIntercepted;	
	// method getDimmerLightFromLocation interception flag
	boolean getDimmerLightFromLocationIntercepted;	
	// method deviceAdded interception flag
	boolean deviceAddedIntercepted;	
	// method deviceEvent interception flag
	boolean deviceEventIntercepted;	
	// method devicePropertyAdded interception flag
	boolean devicePropertyAddedIntercepted;	
	// method devicePropertyRemoved interception flag
	boolean devicePropertyRemovedIntercepted;	
	// method deviceRemoved interception flag
	boolean deviceRemovedIntercepted;

	
	/**
	 * With no instance manager, setInstanceManager returns early, so every flag stays false.
	 * Fields are then plain and every method runs its body directly.
	 */
	public BinaryFollowMeImpl(){
		this(null);
	}
	
	/**
	 * All interception flags are decided here, once, before any callback can run.
	 */
	private BinaryFollowMeImpl(InstanceManager im){
		setInstanceManager(im);
	}

	

	/* (non-Javadoc)
	 * @see fr.liglab.adele.icasa.device.DeviceListener#devicePropertyModified(fr.liglab.adele.icasa.device.GenericDevice, java.lang.String, java.lang.Object, java.lang.Object)
	 */
	public void devicePropertyModified(GenericDevice device, String propertyName, Object oldValue, Object newValue) {
		// The identifier passed to the instance manager must match the one checked in
		// setInstanceManager exactly. Renaming a method or changing its parameter types means
		// changing both strings.
		if (!devicePropertyModifiedIntercepted) { devicePropertyModifiedImpl(device, propertyName, oldValue, newValue);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "devicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object", new Object[] {device, propertyName, oldValue, newValue});
			// interception of method body 
			devicePropertyModifiedImpl(device, propertyName, oldValue, newValue);
			// interception of method post
			instanceManager.onExit(this, "devicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "devicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object", e);
			// onError only reports; the same Throwable is rethrown so callers still see the
			// failure. onExit is skipped on that path.
			throw e;
		}} 
	}

	private void devicePropertyModifiedImpl(GenericDevice device, String propertyName, Object oldValue, Object newValue) {
		// The assert runs only with assertions enabled. Without them, a device that is not a
		// PresenceSensor fails at the cast below with ClassCastException.
		assert device instanceof PresenceSensor : "device must be a presence sensors only";
		
		PresenceSensor changingSensor = (PresenceSensor)device;
		
		// Only changes of sensed presence act on lights; every other property change is ignored.
		if(propertyName.equals("presenceSensor.sensedPresence")){
			
			// Lights are matched to the sensor by this Location value. A sensor whose location
			// equals LOCATION_UNKNOWN changes no light.
			String detectorLocation = (String)changingSensor.getPropertyValue(LOCATION_PROPERTY_NAME);
			
			System.out.println("The device with the serial number"+changingSensor.getSerialNumber()+" has changed");
			System.out.println("This sensor is in the room :"+detectorLocation);
			
			// Each group is capped separately at the configured maximum, and the first lights in
			// array order win. For example, with a maximum of 2, five binary lights and one dimmer
			// in the room, the first two binary lights and the single dimmer change, so up to
			// twice the maximum can switch. A negative maximum makes subList throw
			// IndexOutOfBoundsException.
			if(!detectorLocation.equals(LOCATION_UNKNOWN)){
				
				 // get binary lights in the same room
				List<BinaryLight> sameLocationBinLigths = this.getBinaryLightFromLocation(detectorLocation);
				 
				 //get the lights to act with
				List<BinaryLight> sameLocationBinLigthsSub = 
						sameLocationBinLigths.subList(0, (getFollowMeConfiguration().getMaximumNumberOfLightsToTurnOn()>sameLocationBinLigths.size()?sameLocationBinLigths.size():getFollowMeConfiguration().getMaximumNumberOfLightsToTurnOn()));
				 
				 //apply the change
				 for(BinaryLight binaryLight : sameLocationBinLigthsSub){
					 // The state comes from the sensor's current reading, not from newValue, and
					 // it is read again for every light.
					 if(changingSensor.getSensedPresence()){
						 binaryLight.turnOn();
					 }else{
						 binaryLight.turnOff();
					 }
				 }
				 
				 // get dimmer lights in the same room
				 List<DimmerLight> sameLocationDimLigths = this.getDimmerLightFromLocation(detectorLocation);
				 
				 //get the lights to act with
				 List<DimmerLight> sameLocationDimLigthsSub = 
						 sameLocationDimLigths.subList(0, (getFollowMeConfiguration().getMaximumNumberOfLightsToTurnOn()>sameLocationDimLigths.size()?sameLocationDimLigths.size():getFollowMeConfiguration().getMaximumNumberOfLightsToTurnOn()));
				
				 //apply the change
				 for(DimmerLight dimmerLight : sameLocationDimLigthsSub){
					 if(changingSensor.getSensedPresence()){
						 // Dimmers are driven only to full power on presence and to zero on
						 // absence; no level in between is set here.
						 dimmerLight.setPowerLevel(1.0d);
					 }else{
						 dimmerLight.setPowerLevel(0.0d);
					 }
				 }
			}
			}
		}

	/** 
	 * bindPresenceSensor callback method
	 * @param presenceSensor
	 * @param properties
	 */
	public void bindPresenceSensor(PresenceSensor presenceSensor, Map properties) {
		if (!bindPresenceSensorIntercepted) { bindPresenceSensorImpl(presenceSensor, properties);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "bindPresenceSensor$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", new Object[] {presenceSensor, properties});
			// interception of method body 
			bindPresenceSensorImpl(presenceSensor, properties);
			// interception of method post
			instanceManager.onExit(this, "bindPresenceSensor$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "bindPresenceSensor$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", e);
			throw e;
		}} 
	}

	private void bindPresenceSensorImpl(PresenceSensor presenceSensor, Map properties) {
		// Registering here is what makes devicePropertyModified fire for this sensor. Lights need
		// no listener because they are only read through the injected arrays.
		presenceSensor.addListener(this);
		System.out.println("bind presence sensor "+presenceSensor.getSerialNumber());
	}

	/**
	 * unbindPresenceSensor callback method
	 * @param presenceSensor
	 * @param properties
	 */
	public void unbindPresenceSensor(PresenceSensor presenceSensor, Map properties) {
		if (!unbindPresenceSensorIntercepted) { unbindPresenceSensorImpl(presenceSensor, properties);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "unbindPresenceSensor$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", new Object[] {presenceSensor, properties});
			// interception of method body 
			unbindPresenceSensorImpl(presenceSensor, properties);
			// interception of method post
			instanceManager.onExit(this, "unbindPresenceSensor$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "unbindPresenceSensor$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", e);
			throw e;
		}} 
	}

	private void unbindPresenceSensorImpl(PresenceSensor presenceSensor, Map properties) {
		// Unregisters so a departed sensor stops driving lights through this instance.
		presenceSensor.removeListener(this);
		System.out.println("unbind presence sensor "+presenceSensor.getSerialNumber());
	}

	/**
	 * bindBinaryLights callback method
	 * @param binaryLight
	 * @param properties
	 */
	public void bindBinaryLights(BinaryLight binaryLight, Map properties) {
		if (!bindBinaryLightsIntercepted) { bindBinaryLightsImpl(binaryLight, properties);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "bindBinaryLights$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", new Object[] {binaryLight, properties});
			// interception of method body 
			bindBinaryLightsImpl(binaryLight, properties);
			// interception of method post
			instanceManager.onExit(this, "bindBinaryLights$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "bindBinaryLights$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", e);
			throw e;
		}} 
	}

	private void bindBinaryLightsImpl(BinaryLight binaryLight, Map properties) {
		// Binding only logs; the light becomes reachable through getBinaryLights(), not through
		// this callback.
		System.out.println("bind binary light "+binaryLight.getSerialNumber());
	}

	/**
	 * unbindBinaryLights callback method
	 * @param binaryLight
	 * @param properties
	 */
	public void unbindBinaryLights(BinaryLight binaryLight, Map properties) {
		if (!unbindBinaryLightsIntercepted) { unbindBinaryLightsImpl(binaryLight, properties);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "unbindBinaryLights$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", new Object[] {binaryLight, properties});
			// interception of method body 
			unbindBinaryLightsImpl(binaryLight, properties);
			// interception of method post
			instanceManager.onExit(this, "unbindBinaryLights$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "unbindBinaryLights$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", e);
			throw e;
		}} 
	}

	private void unbindBinaryLightsImpl(BinaryLight binaryLight, Map properties) {
		System.out.println("unbind binary light "+binaryLight.getSerialNumber());
	}

	/**
	 * bindDimmerLights callback method
	 * @param dimmerLight
	 * @param properties
	 */
	public void bindDimmerLights(DimmerLight dimmerLight, Map properties) {
		if (!bindDimmerLightsIntercepted) { bindDimmerLightsImpl(dimmerLight, properties);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "bindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", new Object[] {dimmerLight, properties});
			// interception of method body 
			bindDimmerLightsImpl(dimmerLight, properties);
			// interception of method post
			instanceManager.onExit(this, "bindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "bindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", e);
			throw e;
		}} 
	}

	private void bindDimmerLightsImpl(DimmerLight dimmerLight, Map properties) {
		System.out.println("bind dimmer light "+dimmerLight.getSerialNumber());
	}

	/**
	 * unbindDimmerLights callback method
	 * @param dimmerLight
	 * @param properties
	 */
	public void unbindDimmerLights(DimmerLight dimmerLight, Map properties) {
		if (!unbindDimmerLightsIntercepted) { unbindDimmerLightsImpl(dimmerLight, properties);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "unbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", new Object[] {dimmerLight, properties});
			// interception of method body 
			unbindDimmerLightsImpl(dimmerLight, properties);
			// interception of method post
			instanceManager.onExit(this, "unbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "unbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", e);
			throw e;
		}} 
	}

	private void unbindDimmerLightsImpl(DimmerLight dimmerLight, Map properties) {
		System.out.println("unbind dimmer light "+dimmerLight.getSerialNumber());
	}

	public void stop() {
		if (!stopIntercepted) { stopImpl();} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "stop", new Object[] {});
			// interception of method body 
			stopImpl();
			// interception of method post
			instanceManager.onExit(this, "stop", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "stop", e);
			throw e;
		}} 
	}

	private void stopImpl() {
		//remove the listeners on the presences sensors
		for(PresenceSensor sensor : getPresenceSensor()){
			sensor.removeListener(this);
		}
		System.out.println("Component is stopping...");
	}

	public void start() {
		if (!startIntercepted) { startImpl();} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "start", new Object[] {});
			// interception of method body 
			startImpl();
			// interception of method post
			instanceManager.onExit(this, "start", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "start", e);
			throw e;
		}} 
	}

	private void startImpl() {
		System.out.println("Component is starting...");
	}

	/**
	 * Synchronized on this instance, so location lookups from different sensor callbacks run one
	 * at a time. The Impl body and the light actions that follow are not under this lock.
	 */
	private synchronized List<BinaryLight> getBinaryLightFromLocation(String location) {
		if (!getBinaryLightFromLocationIntercepted) { return getBinaryLightFromLocationImpl(location);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "getBinaryLightFromLocation$java_lang_String", new Object[] {location});
			// interception of method body 
			List result = getBinaryLightFromLocationImpl(location);
			// interception of method post
			instanceManager.onExit(this, "getBinaryLightFromLocation$java_lang_String", result);
			// The result list is handed to onExit before being returned to the caller.
			return result;
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "getBinaryLightFromLocation$java_lang_String", e);
			throw e;
		}} 
	}

	/**
	 * The result keeps the order of the injected array; the cap in devicePropertyModified relies
	 * on that order to pick which lights change. An empty result leaves the room's lights
	 * unchanged.
	 */
	private List<BinaryLight> getBinaryLightFromLocationImpl(String location) {
		//return a list of binary lights in the same room
		List<BinaryLight> binaryLightsLocation = new ArrayList<BinaryLight>();
		for(BinaryLight binLight :getBinaryLights()){
			// Matching is exact string equality on the Location property, with the same key the
			// sensor uses.
			if(binLight.getPropertyValue(LOCATION_PROPERTY_NAME).equals(location)){
				binaryLightsLocation.add(binLight);
			}
		}
		return binaryLightsLocation;
	}

	/**
	 * Same locking and ordering rules as getBinaryLightFromLocation, applied to dimmers.
	 */
	private synchronized List<DimmerLight> getDimmerLightFromLocation(String location) {
		if (!getDimmerLightFromLocationIntercepted) { return getDimmerLightFromLocationImpl(location);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "getDimmerLightFromLocation$java_lang_String", new Object[] {location});
			// interception of method body 
			List result = getDimmerLightFromLocationImpl(location);
			// interception of method post
			instanceManager.onExit(this, "getDimmerLightFromLocation$java_lang_String", result);
			return result;
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "getDimmerLightFromLocation$java_lang_String", e);
			throw e;
		}} 
	}

	private List<DimmerLight> getDimmerLightFromLocationImpl(String location) {
		//return a list of dimmer lights in the same room
		List<DimmerLight> dimmerLightsLocation = new ArrayList<DimmerLight>();
		for(DimmerLight dimLight :getDimmerLights()){
			if(dimLight.getPropertyValue(LOCATION_PROPERTY_NAME).equals(location)){
				dimmerLightsLocation.add(dimLight);
			}
		}
		return dimmerLightsLocation;
	}

	public void deviceAdded(GenericDevice device) {
		if (!deviceAddedIntercepted) { deviceAddedImpl(device);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "deviceAdded$fr_liglab_adele_icasa_device_GenericDevice", new Object[] {device});
			// interception of method body 
			deviceAddedImpl(device);
			// interception of method post
			instanceManager.onExit(this, "deviceAdded$fr_liglab_adele_icasa_device_GenericDevice", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "deviceAdded$fr_liglab_adele_icasa_device_GenericDevice", e);
			throw e;
		}} 
	}

	/**
	 * Required by DeviceListener; added devices need no action here.
	 */
	private void deviceAddedImpl(GenericDevice device) {
	}

	public void deviceEvent(GenericDevice device, Object event) {
		if (!deviceEventIntercepted) { deviceEventImpl(device, event);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "deviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object", new Object[] {device, event});
			// interception of method body 
			deviceEventImpl(device, event);
			// interception of method post
			instanceManager.onExit(this, "deviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "deviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object", e);
			throw e;
		}} 
	}

	/**
	 * Device events are not used; only property changes drive the lights.
	 */
	private void deviceEventImpl(GenericDevice device, Object event) {
	}

	public void devicePropertyAdded(GenericDevice device, String propertyName) {
		if (!devicePropertyAddedIntercepted) { devicePropertyAddedImpl(device, propertyName);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "devicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", new Object[] {device, propertyName});
			// interception of method body 
			devicePropertyAddedImpl(device, propertyName);
			// interception of method post
			instanceManager.onExit(this, "devicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "devicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", e);
			throw e;
		}} 
	}

	/**
	 * Added properties need no action; a new Location value is read at the next presence change.
	 */
	private void devicePropertyAddedImpl(GenericDevice device, String propertyName) {
	}

	public void devicePropertyRemoved(GenericDevice device, String propertyName) {
		if (!devicePropertyRemovedIntercepted) { devicePropertyRemovedImpl(device, propertyName);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "devicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", new Object[] {device, propertyName});
			// interception of method body 
			devicePropertyRemovedImpl(device, propertyName);
			// interception of method post
			instanceManager.onExit(this, "devicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "devicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", e);
			throw e;
		}} 
	}

	/**
	 * Removed properties need no action here.
	 */
	private void devicePropertyRemovedImpl(GenericDevice device, String propertyName) {
	}

	public void deviceRemoved(GenericDevice device) {
		if (!deviceRemovedIntercepted) { deviceRemovedImpl(device);} else {
		// interception of method pre
		try {
			instanceManager.onEntry(this, "deviceRemoved$fr_liglab_adele_icasa_device_GenericDevice", new Object[] {device});
			// interception of method body 
			deviceRemovedImpl(device);
			// interception of method post
			instanceManager.onExit(this, "deviceRemoved$fr_liglab_adele_icasa_device_GenericDevice", null);
		} catch (Throwable e) {
			// interception of method exception
			instanceManager.onError(this, "deviceRemoved$fr_liglab_adele_icasa_device_GenericDevice", e);
			throw e;
		}} 
	}

	/**
	 * Removed devices are handled through the unbind callbacks, not here.
	 */
	private void deviceRemovedImpl(GenericDevice device) {
	}


	private void setInstanceManager(InstanceManager im) {
		// A null manager leaves instanceManager unset and every flag false. The component then
		// behaves as a plain object, and getComponentInstance returns null.
		if (im==null) { return; } 
		else { instanceManager = im;}
		// A field is intercepted only when its exact name is registered; a null set leaves every
		// field flag false.
		Set registredFields = instanceManager.getRegistredFields();
		if (registredFields != null) {
		if (registredFields.contains("binaryLights")) { binaryLightsIntercepted = true; }
		if (registredFields.contains("dimmerLights")) { dimmerLightsIntercepted = true; }
		if (registredFields.contains("followMeConfiguration")) { followMeConfigurationIntercepted = true; }
		if (registredFields.contains("presenceSensor")) { presenceSensorIntercepted = true; }
		}
		// Method flags are keyed by the same name$parameter-types identifiers used in the
		// wrappers; an entry missing from the set means that method always runs directly.
		Set registredMethods = instanceManager.getRegistredMethods();
		if (registredMethods != null) {
		if (registredMethods.contains("devicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object")) { devicePropertyModifiedIntercepted = true; }
		if (registredMethods.contains("bindPresenceSensor$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map")) { bindPresenceSensorIntercepted = true; }
		if (registredMethods.contains("unbindPresenceSensor$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map")) { unbindPresenceSensorIntercepted = true; }
		if (registredMethods.contains("bindBinaryLights$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map")) { bindBinaryLightsIntercepted = true; }
		if (registredMethods.contains("unbindBinaryLights$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map")) { unbindBinaryLightsIntercepted = true; }
		if (registredMethods.contains("bindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map")) { bindDimmerLightsIntercepted = true; }
		if (registredMethods.contains("unbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map")) { unbindDimmerLightsIntercepted = true; }
		if (registredMethods.contains("stop")) { stopIntercepted = true; }
		if (registredMethods.contains("start")) { startIntercepted = true; }
		if (registredMethods.contains("getBinaryLightFromLocation$java_lang_String")) { getBinaryLightFromLocationIntercepted = true; }
		if (registredMethods.contains("getDimmerLightFromLocation$java_lang_String")) { getDimmerLightFromLocationIntercepted = true; }
		if (registredMethods.contains("deviceAdded$fr_liglab_adele_icasa_device_GenericDevice")) { deviceAddedIntercepted = true; }
		if (registredMethods.contains("deviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object")) { deviceEventIntercepted = true; }
		if (registredMethods.contains("devicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String")) { devicePropertyAddedIntercepted = true; }
		if (registredMethods.contains("devicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String")) { devicePropertyRemovedIntercepted = true; }
		if (registredMethods.contains("deviceRemoved$fr_liglab_adele_icasa_device_GenericDevice")) { deviceRemovedIntercepted = true; }
		}
	}

	/**
	 * Returns the instance manager as this object's component instance; it is null when the
	 * no-argument constructor was used.
	 */
	public ComponentInstance getComponentInstance() {
		return instanceManager;
	}
}
