/*
 * A mutable bean of five search-hit values with no serialization annotations. Every field starts
 * null or false until a setter runs.
 */
package com.zaldator.model_resposne;

/**
 * One search hit, filled by hand from the search reply (local only).
 */
public class SearchResponse {

    private String publicId;
    private String type;
    private String searchName;
    private String subjectName;
    /**
     * This field is a primitive, so an unset entry reads as false and getMcqComplete() never
     * returns null.
     */
    private boolean mcqComplete;

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean getMcqComplete() {
        return mcqComplete;
    }

    public void setMcqComplete(boolean mcqComplete) {
        this.mcqComplete = mcqComplete;
    }

}
