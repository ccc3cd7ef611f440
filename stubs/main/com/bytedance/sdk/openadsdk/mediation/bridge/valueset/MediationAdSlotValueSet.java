/* Stand-in for the Pangle mediation SDK (com.bytedance.sdk.openadsdk.mediation), which no registry serves; only AdUtils uses it. */
package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

import java.util.Collections;
import java.util.Map;

public class MediationAdSlotValueSet {
    public Map<String, Object> getExtraObject() {
        return Collections.emptyMap();
    }
}
