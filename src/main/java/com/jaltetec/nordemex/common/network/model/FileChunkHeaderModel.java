/*
 * Holds the header values for one file chunk: file names, reference and software guids, part
 * number, chunk size, a last-chunk flag, and nullable Integer reference-flag and file-type ids.
 */
package com.jaltetec.nordemex.common.network.model;

public class FileChunkHeaderModel {

    public String RandomFileName;
    public String RealFileName;
    public String ReferenceGuid;
    public String SoftwareGuid;
    public int Part;
    public int ChunkSize;
    public boolean IsLastChunk;
    public Integer ReferenceFlag;
    public Integer FileTypeID;
}
