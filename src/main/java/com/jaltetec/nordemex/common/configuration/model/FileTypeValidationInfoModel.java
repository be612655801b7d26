/*
 * Holds two plain string lists of file types, one per field.
 */
package com.jaltetec.nordemex.common.configuration.model;

import java.util.List;

public class FileTypeValidationInfoModel {

    public List<String> ValidFileTypes;
    public List<String> InvalidFileTypes;

}
