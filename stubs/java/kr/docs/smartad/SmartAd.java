// A plain stand-in for the SmartAd ad SDK, which no registry here serves: it keeps the test devices by network.
package kr.docs.smartad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartAd {

    static final Map<Integer, List<String>> testDevices = new HashMap<>();

    public static void addTestDevice(int network, String id) {
        if (!testDevices.containsKey(network)) {
            testDevices.put(network, new ArrayList<String>());
        }
        testDevices.get(network).add(id);
    }
}
