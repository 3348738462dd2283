package com.mm.Api;

/**
 * One record file of a DSSPBCamera's list; the list only travels to the player inside the camera's
 * JSON.
 */
public class DSSRecordFile {

}
