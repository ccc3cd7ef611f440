/* Stand-in for the Pangle mediation SDK (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves; only AdUtils uses it. The bridge carries no ids here, so every id is 0. */
package com.bytedance.sdk.openadsdk.mediation.ad;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.Collections;
import java.util.Map;

public class MApiIMediationViewBinderReversal {

    public MApiIMediationViewBinderReversal(Bridge bridge) {}

    public int getLayoutId() { return 0; }
    public int getCallToActionId() { return 0; }
    public Map<String, Integer> getExtras() { return Collections.emptyMap(); }
    public int getDecriptionTextId() { return 0; }
    public int getGroupImage1Id() { return 0; }
    public int getGroupImage2Id() { return 0; }
    public int getGroupImage3Id() { return 0; }
    public int getIconImageId() { return 0; }
    public int getMainImageId() { return 0; }
    public int getMediaViewId() { return 0; }
    public int getLogoLayoutId() { return 0; }
    public int getShakeViewContainerId() { return 0; }
    public int getTitleId() { return 0; }
    public int getSourceId() { return 0; }
}
