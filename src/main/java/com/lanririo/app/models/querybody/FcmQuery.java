/*
 * Request body pairing a unique id with an FcmId string. Both come from the only constructor,
 * which takes them in that order (unique id first), and either setter can replace them later.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class FcmQuery extends BaseModel {

    private String UniqueId;
    private String FcmId;

    public FcmQuery(String uniqueId, String fcmId) {
        UniqueId = uniqueId;
        FcmId = fcmId;
    }

    public String getFcmId() {
        return FcmId;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setFcmId(String fcmId) {
        FcmId = fcmId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }
}
