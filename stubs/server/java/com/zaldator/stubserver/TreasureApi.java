// Stand-in REST server (stubs/server): clinchers, mnemonics, bookmarks and search endpoints.
package com.zaldator.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TreasureApi {

    /** Per-user bookmark table: Map<String resource_public_id, String resource_type>. */
    public static final String BOOKMARKS = "bookmarks";
    /** Types the app sends with POST bookmark. */
    private static final List<String> TYPES = Arrays.asList("video", "mcq", "question_bank", "test", "clinchers");
    private static final List<String> LEARNING = Arrays.asList("video", "mcq", "question_bank");

    private TreasureApi() {
    }

    /** Whether the user has bookmarked this resource (any type). */
    public static boolean isBookmarked(Store store, User u, String resourcePublicId) {
        return store.strings(u, BOOKMARKS).containsKey(resourcePublicId);
    }

    public static void register(Router router, Store store) {
        router.get("clincher", r -> Store.reply("treasure", clinchers(store, r.user(), store.objects("clinchers"))));
        router.get("clinchers/{subject}", r -> {
            User u = r.user();
            String subject = r.var("subject");
            store.get("subjects", subject, "subject");
            return Store.reply("treasure", clinchers(store, u, store.where("clinchers", "subject_public_id", subject)));
        });
        router.get("clincher/{id}", r -> {
            User u = r.user();
            return Store.reply("treasure", clincher(store, u, store.get("clinchers", r.var("id"), "clincher")));
        });
        router.get("mnemonic", r -> {
            r.user();
            return Store.reply("mnemonic", mnemonics(store.objects("mnemonics")));
        });
        router.get("subject-mnemonic/{subject}", r -> {
            r.user();
            String subject = r.var("subject");
            store.get("subjects", subject, "subject");
            return Store.reply("mnemonic", mnemonics(store.where("mnemonics", "subject_public_id", subject)));
        });
        router.get("mnemonic/{id}", r -> {
            r.user();
            List<JsonObject> one = new ArrayList<>();
            one.add(store.get("mnemonics", r.var("id"), "mnemonic"));
            return Store.reply("mnemonic", mnemonics(one));
        });
        router.get("bookmark", r -> bookmarkCounts(store, r.user()));
        router.post("bookmark", r -> {
            User u = r.user();
            String id = r.require("resource_public_id");
            String type = r.require("resource_type");
            if (!TYPES.contains(type)) {
                throw ApiError.invalid("The selected resource type is invalid.");
            }
            if (owner(store, type, id) == null) {
                throw ApiError.notFound(type.replace('_', ' '));
            }
            store.strings(u, BOOKMARKS).put(id, type);
            return Store.reply("message", "Bookmarked successfully.");
        });
        router.delete("bookmark/{id}", r -> {
            User u = r.user();
            if (store.strings(u, BOOKMARKS).remove(r.var("id")) == null) {
                throw ApiError.notFound("bookmark");
            }
            return Store.reply("message", "Bookmark removed successfully.");
        });
        router.get("topic-bookmark/{subject}", r -> Store.reply("learning",
                groups(store, r.user(), r.var("subject"), LEARNING)));
        router.get("test-bookmark/{subject}", r -> Store.reply("tests",
                groups(store, r.user(), r.var("subject"), Arrays.asList("test"))));
        router.get("treasure-bookmark/{subject}", r -> treasureBookmarks(store, r.user(), r.var("subject")));
        router.get("mcq-question-answer/{id}", r -> Store.reply("mcq-question-answer",
                question(store, r.user(), r.var("id"), Arrays.asList("mcqs", "question_banks"), "mcq")));
        router.get("test-question-answer/{id}", r -> Store.reply("test-question-answer",
                question(store, r.user(), r.var("id"), Arrays.asList("tests"), "test")));
        router.get("search/{text}", r -> search(store, r.user(), r.var("text")));
    }

    private static List<Map<String, Object>> clinchers(Store store, User u, List<JsonObject> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : list) {
            out.add(clincher(store, u, c));
        }
        return out;
    }

    /** A clincher as the app reads it, its bookmark flag from this user's table. */
    private static Map<String, Object> clincher(Store store, User u, JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", Store.str(c, "public_id"));
        m.put("subject_public_id", Store.str(c, "subject_public_id"));
        m.put("title", Store.str(c, "title"));
        m.put("description", Store.str(c, "description"));
        m.put("media_url", Store.str(c, "media_url"));
        m.put("bookmark", isBookmarked(store, u, Store.str(c, "public_id")));
        return m;
    }

    private static List<Map<String, Object>> mnemonics(List<JsonObject> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject n : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("public_id", Store.str(n, "public_id"));
            m.put("subject_public_id", Store.str(n, "subject_public_id"));
            m.put("title", Store.str(n, "title"));
            m.put("description", Store.str(n, "description"));
            m.put("media_url", Store.str(n, "media_url"));
            m.put("media_type", Store.str(n, "media_type"));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> subjectJson(JsonObject s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", Store.str(s, "public_id"));
        m.put("name", Store.str(s, "name"));
        m.put("image", Store.str(s, "image"));
        return m;
    }

    /**
     * The catalogue item a bookmark points at, carrying subject_public_id (and topic_public_id where it has one):
     * a video, a clincher, or the set holding a question of the type's kind; null when there is none.
     */
    private static JsonObject owner(Store store, String type, String id) {
        switch (type) {
            case "video":
                return store.find("videos", id);
            case "clinchers":
                return store.find("clinchers", id);
            default:
                Store.QuestionRef q = store.question(id);
                String kind = type.equals("mcq") ? "mcqs" : type.equals("test") ? "tests" : "question_banks";
                return q == null || !q.kind.equals(kind) ? null : store.find(kind, q.setId);
        }
    }

    /** {"data":{"learning":[C],"tests":[C],"treasures":[C]}}, C = {bookmark_count, subject}, one per subject. */
    private static Map<String, Object> bookmarkCounts(Store store, User u) {
        String[] keys = {"learning", "tests", "treasures"};
        List<List<Map<String, Object>>> lists = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : keys) {
            lists.add(new ArrayList<>());
            data.put(key, lists.get(lists.size() - 1));
        }
        for (JsonObject s : store.objects("subjects")) {
            int[] counts = new int[keys.length];
            for (Map.Entry<String, String> b : store.strings(u, BOOKMARKS).entrySet()) {
                JsonObject o = owner(store, b.getValue(), b.getKey());
                if (o == null || !Store.str(o, "subject_public_id").equals(Store.str(s, "public_id"))) {
                    continue;
                }
                counts[LEARNING.contains(b.getValue()) ? 0 : b.getValue().equals("test") ? 1 : 2]++;
            }
            for (int i = 0; i < keys.length; i++) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("bookmark_count", counts[i]);
                c.put("subject", subjectJson(s));
                lists.get(i).add(c);
            }
        }
        return Store.reply("data", data);
    }

    /**
     * The user's bookmarks of these types in a subject, grouped under their topic (a question bank, which has no
     * topic, heads its own group): [{"topic":{public_id,subject_public_id,title},"bookmark":{"bookmark":[row]}}].
     */
    private static List<Map<String, Object>> groups(Store store, User u, String subjectId, List<String> types) {
        store.get("subjects", subjectId, "subject");
        Map<String, Map<String, Object>> byTopic = new LinkedHashMap<>();
        Map<String, List<Map<String, Object>>> rowsByTopic = new LinkedHashMap<>();
        for (Map.Entry<String, String> b : store.strings(u, BOOKMARKS).entrySet()) {
            String type = b.getValue();
            JsonObject o = types.contains(type) ? owner(store, type, b.getKey()) : null;
            if (o == null || !Store.str(o, "subject_public_id").equals(subjectId)) {
                continue;
            }
            JsonObject topic = type.equals("question_bank") ? null : store.find("topics", Store.str(o, "topic_public_id"));
            String topicId = topic == null ? Store.str(o, "public_id") : Store.str(topic, "public_id");
            List<Map<String, Object>> rows = rowsByTopic.computeIfAbsent(topicId, k -> new ArrayList<>());
            byTopic.computeIfAbsent(topicId, k -> {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("public_id", k);
                t.put("subject_public_id", subjectId);
                t.put("title", topic == null ? Store.str(o, "name") : Store.str(topic, "title"));
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("topic", t);
                g.put("bookmark", Store.reply("bookmark", rows));
                return g;
            });
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("resource_type", type);
            row.put("resource_public_id", b.getKey());
            row.put("user_public_id", u.publicId);
            row.put("subject_public_id", subjectId);
            row.put("topic_public_id", topicId);
            if (type.equals("test")) {
                row.put("status", answerStatus(store, u, b.getKey()));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(type.equals("video") ? videoItem(o) : questionItem(store, b.getKey(), subjectId));
            row.put("data", data);
            rows.add(row);
        }
        return new ArrayList<>(byTopic.values());
    }

    private static Map<String, Object> videoItem(JsonObject v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", Store.str(v, "public_id"));
        m.put("name", Store.str(v, "name"));
        m.put("duration", v.has("duration") ? v.get("duration").getAsLong() : 0);
        m.put("rating", v.has("rating") ? v.get("rating").getAsFloat() : 0);
        m.put("video_url", Store.str(v, "video_url"));
        m.put("subject_public_id", Store.str(v, "subject_public_id"));
        return m;
    }

    private static Map<String, Object> questionItem(Store store, String questionId, String subjectId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", questionId);
        m.put("question", Store.str(store.question(questionId).question, "question"));
        m.put("subject_public_id", subjectId);
        return m;
    }

    /** "Correct", "Incorrect" or "Not answered", from the answer the user submitted. */
    private static String answerStatus(Store store, User u, String questionId) {
        Store.AnswerRef a = store.answer(store.strings(u, Store.ANSWERS).get(questionId));
        return a == null ? "Not answered" : a.correct ? "Correct" : "Incorrect";
    }

    /** {"treasures":[{"bookmark":[{resource_public_id, resource_type, data:[T]}]}]}: always exactly one group. */
    private static Map<String, Object> treasureBookmarks(Store store, User u, String subjectId) {
        store.get("subjects", subjectId, "subject");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> b : store.strings(u, BOOKMARKS).entrySet()) {
            JsonObject c = b.getValue().equals("clinchers") ? store.find("clinchers", b.getKey()) : null;
            if (c == null || !Store.str(c, "subject_public_id").equals(subjectId)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("resource_public_id", b.getKey());
            row.put("resource_type", b.getValue());
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(clincher(store, u, c));
            row.put("data", data);
            rows.add(row);
        }
        List<Map<String, Object>> treasures = new ArrayList<>();
        treasures.add(Store.reply("bookmark", rows));
        return Store.reply("treasures", treasures);
    }

    /**
     * One question with its four answers and the user's answer ("" when none). prefix names the set id keys:
     * mcq_public_id / mcq_question_public_id or test_public_id / test_question_public_id.
     */
    private static Map<String, Object> question(Store store, User u, String id, List<String> kinds, String prefix) {
        Store.QuestionRef q = store.question(id);
        if (q == null || !kinds.contains(q.kind)) {
            throw ApiError.notFound("question");
        }
        List<Map<String, Object>> answers = new ArrayList<>();
        for (JsonObject a : Store.objects(q.question, "answers")) {
            Map<String, Object> am = new LinkedHashMap<>();
            am.put("public_id", Store.str(a, "public_id"));
            am.put(prefix + "_public_id", q.setId);
            am.put(prefix + "_question_public_id", id);
            am.put("answer", Store.str(a, "answer"));
            am.put("is_correct_answer", Store.str(a, "is_correct_answer"));
            answers.add(am);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", id);
        m.put(prefix + "_public_id", q.setId);
        m.put("question", Store.str(q.question, "question"));
        m.put("question_image", Store.str(q.question, "question_image"));
        m.put("solution", Store.str(q.question, "solution"));
        m.put("solution_image", Store.str(q.question, "solution_image"));
        m.put("bookmark", isBookmarked(store, u, id));
        m.put("pause_" + prefix, false);
        m.put("skip_" + prefix, false);
        m.put("user_answer", store.strings(u, Store.ANSWERS).getOrDefault(id, ""));
        m.put("answers", answers);
        return m;
    }

    /** {"search":[S]}: MCQ sets, videos, notes and clinchers whose name or title holds the text (any case). */
    private static Map<String, Object> search(Store store, User u, String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            throw ApiError.invalid("The search text field is required.");
        }
        String[][] sources = {{"mcqs", "mcq", "name"}, {"videos", "video", "name"}, {"notes", "note", "name"},
                {"clinchers", "clinchers", "title"}};
        List<Map<String, Object>> hits = new ArrayList<>();
        for (String[] src : sources) {
            for (JsonObject o : store.objects(src[0])) {
                String name = Store.str(o, src[2]);
                if (!name.toLowerCase(Locale.ROOT).contains(needle)) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("public_id", Store.str(o, "public_id"));
                m.put("type", src[1]);
                m.put(src[2], name);
                if (src[1].equals("mcq")) {
                    m.put("mcq_completed", store.set(u, Store.MCQS_COMPLETED).contains(Store.str(o, "public_id")));
                }
                List<Map<String, Object>> subject = new ArrayList<>();
                JsonObject s = store.find("subjects", Store.str(o, "subject_public_id"));
                if (s != null) {
                    subject.add(subjectJson(s));
                }
                m.put("subject", subject);
                hits.add(m);
            }
        }
        return Store.reply("search", hits);
    }
}
