// Stand-in REST server (stubs/server): notes, subjects, videos, T\&D videos, comments, revision, downloads and faculties endpoints.
package com.zaldator.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LearningApi {

    /** Per-user Map<String id, Double rating>: the user's rating of a video / T&D video. */
    public static final String VIDEO_RATINGS = "video_ratings";
    public static final String TND_RATINGS = "tnd_ratings";
    /** Per-user Set<String>: videos / T&D videos the user downloaded and saved. */
    public static final String SAVED_VIDEOS = "saved_videos";
    public static final String SAVED_TND = "saved_tnd";

    private LearningApi() {
    }

    /** The two kinds of video: catalogue list, state names, 404 word. */
    private static final class Kind {
        final String list;
        final String watched;
        final String completed;
        final String ratings;
        final String saved;
        final String what;

        Kind(String list, String watched, String completed, String ratings, String saved, String what) {
            this.list = list;
            this.watched = watched;
            this.completed = completed;
            this.ratings = ratings;
            this.saved = saved;
            this.what = what;
        }
    }

    private static final Kind VIDEO = new Kind("videos", Store.VIDEOS_WATCHED, Store.VIDEOS_COMPLETED, VIDEO_RATINGS, SAVED_VIDEOS, "video");
    private static final Kind TND = new Kind("t_and_d_videos", Store.TND_WATCHED, Store.TND_COMPLETED, TND_RATINGS, SAVED_TND, "t and d video");

    public static void register(Router router, Store store) {
        // Comments are shared by all users: the data.json ones, then those posted while the server runs.
        List<Map<String, Object>> comments = new ArrayList<>();
        for (JsonObject c : store.objects("video_comments")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("public_id", Store.str(c, "public_id"));
            m.put("video_public_id", Store.str(c, "video_public_id"));
            m.put("user_public_id", Store.str(c, "user_public_id"));
            m.put("comment", Store.str(c, "comment"));
            m.put("created_at", c.get("created_at").getAsLong());
            comments.add(m);
        }

        router.get("subjects", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject s : store.objects("subjects")) {
                list.add(subjectJson(s));
            }
            return Store.reply("subjects", Store.paged(list, r.page(), Store.PER_PAGE));
        });
        router.get("notes/{id}", r -> {
            r.user();
            store.get("subjects", r.var("id"), "subject");
            return Store.reply("note", Store.paged(notesJson(store.where("notes", "subject_public_id", r.var("id"))), r.page(), Store.PER_PAGE));
        });
        router.get("note/{id}", r -> {
            r.user();
            JsonObject n = store.get("notes", r.var("id"), "note");
            Map<String, Object> m = noteJson(n);
            m.put("pdf_path", Store.str(n, "pdf_path"));
            return Store.reply("note", m);
        });
        router.get("video-notes/{id}", r -> {
            r.user();
            String id = r.var("id");
            if (store.find("videos", id) == null && store.find("t_and_d_videos", id) == null) {
                throw ApiError.notFound("video");
            }
            List<JsonObject> notes = new ArrayList<>();
            for (JsonObject n : store.objects("notes")) {
                if (n.has("video_public_ids")) {
                    for (JsonElement e : n.getAsJsonArray("video_public_ids")) {
                        if (id.equals(e.getAsString())) {
                            notes.add(n);
                        }
                    }
                }
            }
            return Store.reply("videos", Store.paged(notesJson(notes), r.page(), Store.PER_PAGE));
        });
        router.get("course-subjects", r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject s : store.courseSubjects(u)) {
                Map<String, Object> m = subjectJson(s);
                JsonObject f = store.find("faculties", Store.str(s, "faculty_public_id"));
                Map<String, Object> faculty = new LinkedHashMap<>();
                faculty.put("public_id", Store.str(f, "public_id"));
                faculty.put("username", Store.str(f, "name"));
                faculty.put("profile_image", Store.str(f, "image"));
                m.put("faculty", faculty);
                list.add(m);
            }
            return Store.reply("subjects", Store.paged(list, r.page(), Store.PER_PAGE));
        });
        router.get("subject/{id}", r -> subjectDetails(r, store));
        router.get("rapid-revision", r -> {
            User u = r.user();
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject s : store.courseSubjects(u)) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonObject v : store.where("videos", "subject_public_id", Store.str(s, "public_id"))) {
                    if (v.get("rapid_revision").getAsBoolean()) {
                        items.add(videoItem(store, u, v));
                    }
                }
                for (JsonObject q : store.where("mcqs", "subject_public_id", Store.str(s, "public_id"))) {
                    if (q.get("rapid_revision").getAsBoolean()) {
                        items.add(mcqItem(store, u, q));
                    }
                }
                if (!items.isEmpty()) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("subject", subjectJson(s));
                    d.put("rapid_revision", Store.reply("rapid_revision", items));
                    data.add(d);
                }
            }
            return Store.reply("rapid_revision", Store.paged(data, r.page(), Store.PER_PAGE));
        });
        router.get("free-video", r -> {
            User u = r.user();
            return Store.reply("free_videos", Store.paged(freeBySubject(store, u, VIDEO, "free_video"), r.page(), Store.PER_PAGE));
        });
        router.get("free-t-and-d", r -> {
            User u = r.user();
            return Store.reply("free_t_and_ds", Store.paged(freeBySubject(store, u, TND, "free_videos"), r.page(), Store.PER_PAGE));
        });
        router.get("video/{id}", r -> Store.reply("video", single(r, store, VIDEO)));
        router.get("t-and-d/{id}", r -> Store.reply("t_and_d", single(r, store, TND)));

        router.get("video-comment/{id}", r -> commentList(r, store, VIDEO, comments));
        router.get("t-and-d-comment/{id}", r -> commentList(r, store, TND, comments));
        router.post("video-comment", r -> addComment(r, store, VIDEO, comments));
        router.post("t-and-d-comment", r -> addComment(r, store, TND, comments));

        for (Kind k : new Kind[]{VIDEO, TND}) {
            String suffix = k == VIDEO ? "video" : "t-and-d";
            router.post("watch-" + suffix, r -> {
                User u = r.user();
                String id = videoId(r, store, k);
                long seconds = r.longParam("duration", 0);
                if (seconds < 0) {
                    throw ApiError.invalid("The duration must be at least 0.");
                }
                store.longs(u, k.watched).put(id, seconds);
                return Store.reply("message", "Watch position saved.");
            });
            router.post("complete-" + suffix, r -> {
                User u = r.user();
                store.set(u, k.completed).add(videoId(r, store, k));
                return Store.reply("message", "Marked as completed.");
            });
            router.post(suffix + "-save", r -> {
                User u = r.user();
                store.set(u, k.saved).add(videoId(r, store, k));
                return Store.reply("message", "Video saved.");
            });
            router.post(suffix + "-rating", r -> {
                User u = r.user();
                String id = videoId(r, store, k);
                double rating;
                try {
                    rating = Double.parseDouble(r.require("rating").trim());
                } catch (NumberFormatException e) {
                    throw ApiError.invalid("The rating must be a number.");
                }
                if (rating < 1 || rating > 5) {
                    throw ApiError.invalid("The rating must be between 1 and 5.");
                }
                store.<Map<String, Double>>state(u, k.ratings, LinkedHashMap::new).put(id, rating);
                return Store.reply("message", "Rating saved.");
            });
        }

        router.get("save-videos", r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Kind k : new Kind[]{VIDEO, TND}) {
                for (String id : store.set(u, k.saved)) {
                    JsonObject v = store.find(k.list, id);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("public_id", id);
                    m.put("name", Store.str(v, "name"));
                    m.put("type", k == VIDEO ? "video" : "t_and_d");
                    m.put("video_url", Store.str(v, "video_url"));
                    m.put("subject", subjectJson(store.find("subjects", Store.str(v, "subject_public_id"))));
                    list.add(m);
                }
            }
            return Store.reply("save_videos", list);
        });
        router.get("facultys", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject f : store.objects("faculties")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("public_id", Store.str(f, "public_id"));
                m.put("name", Store.str(f, "name"));
                m.put("image", Store.str(f, "image"));
                m.put("faculty_subject", subjectJson(store.find("subjects", Store.str(f, "subject_public_id"))));
                list.add(m);
            }
            return Store.reply("subject_faculty", Store.paged(list, r.page(), Store.PER_PAGE));
        });
    }

    /** {public_id, name, image}; empty strings for an unknown subject. */
    private static Map<String, Object> subjectJson(JsonObject s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", Store.str(s, "public_id"));
        m.put("name", Store.str(s, "name"));
        m.put("image", Store.str(s, "image"));
        return m;
    }

    private static Map<String, Object> noteJson(JsonObject n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", Store.str(n, "public_id"));
        m.put("name", Store.str(n, "name"));
        m.put("short_description", Store.str(n, "short_description"));
        m.put("note", Store.str(n, "note"));
        m.put("image", Store.str(n, "image"));
        return m;
    }

    private static List<Map<String, Object>> notesJson(List<JsonObject> notes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject n : notes) {
            list.add(noteJson(n));
        }
        return list;
    }

    /** The catalogue rating counts as one earlier rating; every user's own rating is averaged with it. */
    private static double averageRating(Store store, Kind k, JsonObject v) {
        String id = Store.str(v, "public_id");
        double sum = v.get("rating").getAsDouble();
        int n = 1;
        for (User other : new ArrayList<>(store.users)) {
            Double given = store.<Map<String, Double>>state(other, k.ratings, LinkedHashMap::new).get(id);
            if (given != null) {
                sum += given;
                n++;
            }
        }
        return Math.round(sum / n * 10) / 10.0;
    }

    /** A video row of the topic, revision and free lists, with this user's flags. */
    private static Map<String, Object> videoItem(Store store, User u, JsonObject v) {
        return listItem(store, u, v, VIDEO);
    }

    private static Map<String, Object> listItem(Store store, User u, JsonObject v, Kind k) {
        String id = Store.str(v, "public_id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", id);
        m.put("name", Store.str(v, "name"));
        m.put("type", "video");
        m.put("rating", averageRating(store, k, v));
        m.put("duration", v.get("duration").getAsLong());
        m.put("number_of_question", 0);
        m.put("video_watched", store.longs(u, k.watched).containsKey(id));
        m.put("video_completed", store.set(u, k.completed).contains(id));
        m.put("mcq_completed", false);
        m.put("paused_position", -1);
        m.put("video_url", Store.str(v, "video_url"));
        m.put("save", store.set(u, k.saved).contains(id) ? "1" : "0");
        return m;
    }

    /** An MCQ-set row: completion from Store.MCQS_COMPLETED, pause from McqApi.PAUSED. */
    private static Map<String, Object> mcqItem(Store store, User u, JsonObject q) {
        String id = Store.str(q, "public_id");
        Long paused = store.longs(u, McqApi.PAUSED).get(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", id);
        m.put("name", Store.str(q, "name"));
        m.put("type", "mcq");
        m.put("rating", q.get("rating").getAsDouble());
        m.put("duration", 0L);
        m.put("number_of_question", Store.objects(q, "questions").size());
        m.put("video_watched", false);
        m.put("video_completed", false);
        m.put("mcq_completed", store.set(u, Store.MCQS_COMPLETED).contains(id));
        m.put("paused_position", paused == null ? -1 : paused.intValue());
        m.put("video_url", "");
        return m;
    }

    /** Free videos or T&D videos grouped by the user's subjects: [{subject, <key>: [rows]}]. */
    private static List<Map<String, Object>> freeBySubject(Store store, User u, Kind k, String key) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject s : store.courseSubjects(u)) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject v : store.where(k.list, "subject_public_id", Store.str(s, "public_id"))) {
                if (v.has("free") && v.get("free").getAsBoolean()) {
                    items.add(listItem(store, u, v, k));
                }
            }
            if (!items.isEmpty()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("subject", subjectJson(s));
                d.put(key, items);
                data.add(d);
            }
        }
        return data;
    }

    /** subject/{id}: totals and the subject's topics, each with its videos and MCQ sets. */
    private static Object subjectDetails(Request r, Store store) {
        User u = r.user();
        String id = r.var("id");
        store.get("subjects", id, "subject");
        List<Map<String, Object>> topics = new ArrayList<>();
        for (JsonObject t : store.where("topics", "subject_public_id", id)) {
            String topicId = Store.str(t, "public_id");
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject v : store.where("videos", "topic_public_id", topicId)) {
                items.add(videoItem(store, u, v));
            }
            for (JsonObject q : store.where("mcqs", "topic_public_id", topicId)) {
                items.add(mcqItem(store, u, q));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("title", Store.str(t, "title"));
            d.put("topic", items);
            topics.add(d);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("video", store.where("videos", "subject_public_id", id).size());
        m.put("mcq", store.where("mcqs", "subject_public_id", id).size());
        m.put("treasure", store.where("clinchers", "subject_public_id", id).size());
        m.put("topics", Store.paged(topics, r.page(), Store.PER_PAGE));
        return m;
    }

    /** video/{id} or t-and-d/{id}: the item with its transcript, subject and this user's flags. */
    private static Map<String, Object> single(Request r, Store store, Kind k) {
        User u = r.user();
        JsonObject v = store.get(k.list, r.var("id"), k.what);
        String id = Store.str(v, "public_id");
        Map<String, Object> m = listItem(store, u, v, k);
        m.remove("number_of_question");
        m.remove("mcq_completed");
        m.remove("paused_position");
        m.remove("type");
        m.put("bookmark", TreasureApi.isBookmarked(store, u, id));
        m.put("subject", subjectJson(store.find("subjects", Store.str(v, "subject_public_id"))));
        List<Map<String, Object>> transcript = new ArrayList<>();
        for (JsonObject line : Store.objects(v, "transcript")) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("public_id", Store.str(line, "public_id"));
            t.put("title", Store.str(line, "title"));
            t.put("video_duration", line.get("video_duration").getAsLong());
            t.put("video_public_id", id);
            transcript.add(t);
        }
        m.put("video_transcript", transcript);
        return m;
    }

    /** The video_public_id field, which must name an item of this kind. */
    private static String videoId(Request r, Store store, Kind k) {
        return Store.str(store.get(k.list, r.require("video_public_id"), k.what), "public_id");
    }

    private static Map<String, Object> commentJson(Store store, Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        User author = store.user((String) c.get("user_public_id"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("public_id", c.get("user_public_id"));
        user.put("username", author == null ? "" : author.username);
        user.put("profile_image", author == null ? "" : author.profileImage);
        m.put("user", user);
        return m;
    }

    private static Object commentList(Request r, Store store, Kind k, List<Map<String, Object>> comments) {
        r.user();
        String id = Store.str(store.get(k.list, r.var("id"), k.what), "public_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (id.equals(comments.get(i).get("video_public_id"))) {
                list.add(commentJson(store, comments.get(i)));
            }
        }
        return Store.reply("video_comments", Store.paged(list, r.page(), Store.PER_PAGE));
    }

    private static Object addComment(Request r, Store store, Kind k, List<Map<String, Object>> comments) {
        User u = r.user();
        String id = videoId(r, store, k);
        String text = r.require("comment");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("public_id", store.newId("com"));
        c.put("video_public_id", id);
        c.put("user_public_id", u.publicId);
        c.put("comment", text);
        c.put("created_at", System.currentTimeMillis() / 1000);
        comments.add(c);
        return Store.reply("video_comment", commentJson(store, c));
    }
}
