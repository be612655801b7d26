/*
 * JSON model of one signature that turns itself into a Signature through Exchanger.
 */
package com.jaltetec.nordemex.common.signature.model;

import com.jaltetec.nordemex.common.signature.Signature;

import app.common2.Exchanger;

public class SignatureModel implements Exchanger {

    public String EncSignGuid;

    public String title;

    public String encSignID;

    @Override
    public Signature exchange(Object... args) {
        return new Signature(this);
    }
    
}
