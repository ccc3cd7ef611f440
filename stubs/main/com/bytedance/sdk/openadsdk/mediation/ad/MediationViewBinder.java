/* Stand-in for the Pangle mediation SDK (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves; only AdUtils uses it: the view ids of a native ad layout. */
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Builder stores a layout id, view ids and extras, but build() returns an empty binder that keeps
 * none of them, unlike the Pangle SDK's binder, which carries the ids set on its builder.
 */
public class MediationViewBinder {

    private MediationViewBinder() {}

    public static class Builder {
        private final int layoutId;
        private int callToActionId, descriptionTextId, groupImage1Id, groupImage2Id, groupImage3Id;
        private int iconImageId, logoLayoutId, mainImageId, mediaViewId, shakeViewContainerId;
        private int sourceId, titleId;
        private final Map<String, Integer> extras = new HashMap<>();

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder addExtras(Map<String, Integer> map) {
            if (map != null) {
                extras.putAll(map);
            }
            return this;
        }

        public Builder callToActionId(int id) { callToActionId = id; return this; }
        public Builder descriptionTextId(int id) { descriptionTextId = id; return this; }
        public Builder groupImage1Id(int id) { groupImage1Id = id; return this; }
        public Builder groupImage2Id(int id) { groupImage2Id = id; return this; }
        public Builder groupImage3Id(int id) { groupImage3Id = id; return this; }
        public Builder iconImageId(int id) { iconImageId = id; return this; }
        public Builder logoLayoutId(int id) { logoLayoutId = id; return this; }
        public Builder mainImageId(int id) { mainImageId = id; return this; }
        public Builder mediaViewIdId(int id) { mediaViewId = id; return this; }
        public Builder shakeViewContainerId(int id) { shakeViewContainerId = id; return this; }
        public Builder sourceId(int id) { sourceId = id; return this; }
        public Builder titleId(int id) { titleId = id; return this; }

        public MediationViewBinder build() {
            return new MediationViewBinder();
        }
    }
}
