/*
 * Request body with a code type id, a phone number and a token. It has only the implicit
 * no-argument constructor, so every field starts as null until its setter is called.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class OneTimeCodeQuery extends BaseModel {

    private Integer CodeTypeId;
    private String PhoneNumber;
    private String Token;

    public Integer getCodeTypeId() {
        return CodeTypeId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getToken() {
        return Token;
    }

    public void setCodeTypeId(Integer codeTypeId) {
        CodeTypeId = codeTypeId;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setToken(String token) {
        Token = token;
    }
}
