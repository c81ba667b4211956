/*
 * Gson model of a course list shaped {"courses": {"data": [{"public_id", "course_name",
 * "image"}]}}, with no pagination block. The root holds a Courses wrapper whose Datum rows each
 * carry an id, a name and an image; nothing is derived.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoursesResponse {

    @SerializedName("courses")
    @Expose
    private Courses courses;

    public Courses getCourses() {
        return courses;
    }

    public void setCourses(Courses courses) {
        this.courses = courses;
    }

    public static class Courses {

        /**
         * Null, not empty, when "data" is missing; Datum here is CoursesResponse.Datum.
         */
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

    }

    public static class Datum {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        /**
         * The JSON key is course_name, unlike the plain "name" used by other rows in this package.
         */
        @SerializedName("course_name")
        @Expose
        private String courseName;
        @SerializedName("image")
        @Expose
        private String image;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

}
