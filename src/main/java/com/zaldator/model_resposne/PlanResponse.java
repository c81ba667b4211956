/*
 * Maps a JSON object whose "plans" key holds an array of plan entries into a list of Datum
 * objects, each with an id, a name, a description, duration text and a price. Gson reads the keys
 * named in @SerializedName, and an absent key leaves the matching field null.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanResponse {

    @SerializedName("plans")
    @Expose
    private List<Datum> plans = null;

    public List<Datum> getPlans() {
        return plans;
    }

    public void setPlans(List<Datum> plans) {
        this.plans = plans;
    }

    public static class Datum {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("plan_name")
        @Expose
        private String planName;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("duration")
        @Expose
        private String duration;
        /**
         * Read through Gson's Integer handling, so a whole number such as 499 parses while a
         * fractional one such as 499.5 fails the whole parse; a null or absent price stays null
         * and throws NullPointerException if unboxed to int.
         */
        @SerializedName("price")
        @Expose
        private Integer price;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

    }

}
