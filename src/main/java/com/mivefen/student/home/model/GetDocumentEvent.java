package com.mivefen.student.home.model;

import file.model.FileInfo;

import java.util.ArrayList;

/**
 * Carries a list of FileInfo objects stored as passed in.
 */
public class GetDocumentEvent {
    private ArrayList<FileInfo> fileInfos;

    public GetDocumentEvent(ArrayList<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    /**
     * Returns the stored list itself, so changes made by the caller reach this event.
     */
    public ArrayList<FileInfo> getFileInfo(){
        return fileInfos;
    }
}
