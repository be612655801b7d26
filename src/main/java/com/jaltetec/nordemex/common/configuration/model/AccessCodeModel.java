/*
 * Carries a plain list of integer access codes with no logic.
 */
package com.jaltetec.nordemex.common.configuration.model;

import java.util.List;

public class AccessCodeModel {

    public List<Integer> accessCodes;

}
