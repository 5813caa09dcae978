/*
 * Stand-in server: notices, works (homework, tests, assignments), warning and appreciation cards,
 * comments, class timetables and test results. Lists are filtered and paged from the data; writes
 * change it, so the next list shows them.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

class NoticeCalls {

    static void register(StubServer server) {
        // the attachments, served where the app fetches them: a small file naming its row
        String school = server.db.getAsJsonObject("School").get("Code").getAsString();
        for (String table : new String[]{"Notices", "Works"})
            for (JsonElement e : server.table(table))
                for (JsonElement a : e.getAsJsonObject().getAsJsonArray("Attachments")) {
                    String path = a.getAsJsonObject().get("Path").getAsString();
                    String text = "%PDF-1.4\n% " + e.getAsJsonObject().get("Title").getAsString() + ": " + path + "\n%%EOF\n";
                    server.files.put((table.equals("Notices") ? "NoticeImages/" : "WorkImages/") + school + "/" + path, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }

        // notices
        server.on("getUserNotices", r -> list(server, "Notices", "ShowNotices", r, n -> n.get("UserId").getAsString().equals(r.str("UserId"))));
        server.on("getTeacherNotices", r -> list(server, "Notices", "ShowNotices", r, n -> n.get("UserId").getAsString().equals(r.str("UserId"))
                && (r.integer("TeacherClassId", 0) <= 0 || n.get("TeacherClassId").getAsInt() == r.integer("TeacherClassId", 0))));
        server.on("getParentNotices", r -> list(server, "Notices", "ShowNotices", r, forParent(server, r.str("Id"))));
        server.on("getPreviousNotices", r -> {
            Date until = date("MMM dd, yyyy", r.str("EffectiveDate"));
            Predicate<JsonObject> of = forStudent(server, r.integer("StudentId", -1));
            return list(server, "Notices", "Notices", r, n -> of.test(n) && !date("MM/dd/yyyy", n.get("Date").getAsString()).after(until));
        });
        server.on("getNoticeDetails", r -> {
            JsonObject notice = server.find("Notices", "Id", r.integer("NoticeId", -1));
            if (notice == null)
                return StubServer.fail("Notice not found.");
            JsonObject reply = StubServer.ok("Success");
            reply.add("Notice", out(notice));
            return reply;
        });
        server.on("updateNoticeSeen", r -> seen(server, "Notices", r.integer("NoticeId", -1), r.str("Id")));
        server.on("deleteNotice", r -> remove(server, "Notices", r.integer("NoticeId", -1), "Notice deleted successfully"));

        // works
        server.on("getPreviousWorks", r -> {
            if (r.json.has("StudentId")) {
                int studentId = r.integer("StudentId", -1);
                boolean pending = "PENDING".equalsIgnoreCase(r.str("EffectiveText"));
                return list(server, "Works", "Works", r, w -> ofStudent(server, w, studentId) && (!pending || !submitted(w, studentId)));
            }
            return list(server, "Works", "PrevWorks", r, w -> w.get("TeacherClassId").getAsInt() == r.integer("TeacherClassId", 0));
        });
        server.on("getStudentDayReport", r -> {
            int studentId = r.integer("StudentId", -1);
            JsonArray works = new JsonArray();
            for (JsonElement e : server.table("Works"))
                if (ofStudent(server, e.getAsJsonObject(), studentId) && !submitted(e.getAsJsonObject(), studentId))
                    works.add(out(e.getAsJsonObject()));
            JsonObject report = new JsonObject();
            report.add("Works", works);
            JsonObject reply = StubServer.ok("Success");
            reply.add("DayReport", report);
            return reply;
        });
        server.on("getWorkDetails", r -> {
            JsonObject work = server.find("Works", "Id", r.integer("WorkId", -1));
            if (work == null)
                return StubServer.fail("Work not found.");
            JsonObject reply = StubServer.ok("Success");
            reply.add("Work", out(work));
            return reply;
        });
        server.on("updateWorkSeen", r -> seen(server, "Works", r.integer("WorkId", -1), r.str("StudentId")));
        server.on("updateWork", r -> {
            JsonObject work = server.find("Works", "Id", r.integer("WorkId", -1));
            if (work == null || work.get("ApprovalStatus").getAsInt() != 0)
                return StubServer.fail("Only a pending work can be changed.");
            work.addProperty("Description", r.str("Description"));
            return StubServer.ok("Work description updated");
        });
        server.on("approveWork", r -> status(server, r.integer("WorkId", -1), 1));
        server.on("rejectWork", r -> status(server, r.integer("WorkId", -1), 2));
        server.on("deleteWork", r -> remove(server, "Works", r.integer("WorkId", -1), "Work deleted successfully"));
        server.on("enableComment", r -> {
            JsonObject work = server.find("Works", "Id", r.integer("Id", -1));
            if (work == null)
                return StubServer.fail("Work not found.");
            work.addProperty("EnableComment", true);
            return StubServer.ok("Success");
        });
        server.on("getAudioUrl", r -> StubServer.ok(server.baseUrl() + "WorkImages/" + r.str("SchoolCode") + "/" + r.str("FileName")));

        // cards
        server.on("getWarningCardsByTeacher", r -> cards(server, r, c -> c.get("TeacherId").getAsString().equals(r.str("Id"))));
        server.on("getWarningCardsByStudent", r -> cards(server, r, c -> c.get("StudentId").getAsString().equals(r.str("Id"))));
        server.on("getWarningCards", r -> cards(server, r, c -> c.get("StudentId").getAsString().equals(r.str("StudentId"))));
        server.on("getIssuedWarningCards", r -> cards(server, r, c -> c.get("StudentId").getAsString().equals(r.str("StudentId"))));

        // comments
        server.on("getComments", r -> {
            JsonArray comments = new JsonArray();
            for (JsonElement e : server.table("Comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("CommentOn").getAsString().equalsIgnoreCase(r.str("CommentOn")) && c.get("OnId").getAsInt() == r.integer("Id", -1)) {
                    JsonObject row = c.deepCopy();
                    row.remove("Replies");
                    row.addProperty("Reply", c.get("Replies").toString());
                    comments.add(row);
                }
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("Comments", comments);
            return reply;
        });
        server.on("addComment", r -> {
            if (r.str("Comment").trim().isEmpty())
                return StubServer.fail("Comment is empty.");
            JsonObject c = new JsonObject();
            c.addProperty("Id", server.nextId("Comments"));
            c.addProperty("CommentOn", r.str("CommentOn"));
            c.addProperty("OnId", r.integer("Id", -1));
            c.addProperty("CommentText", r.str("Comment"));
            c.addProperty("Date", new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(new Date()));
            c.addProperty("IsPublic", r.bool("IsPublic"));
            JsonObject user = new JsonObject();
            user.addProperty("Name", "User " + r.str("LoggedInId"));
            user.addProperty("PhotoPath", "");
            c.add("UserDetails", user);
            c.add("Replies", new JsonArray());
            server.table("Comments").add(c);
            return StubServer.ok("SUCCESS");
        });
        server.on("deleteComment", r -> remove(server, "Comments", r.integer("CommentId", -1), "Comment deleted"));
        server.on("deleteSubComment", r -> {
            for (JsonElement e : server.table("Comments")) {
                JsonArray replies = e.getAsJsonObject().getAsJsonArray("Replies");
                for (int i = 0; i < replies.size(); i++)
                    if (replies.get(i).getAsJsonObject().get("SubId").getAsString().equals(r.str("SubCommentId"))) {
                        replies.remove(i);
                        return StubServer.ok("Comment deleted");
                    }
            }
            return StubServer.fail("Comment not found.");
        });

        // timetable and results
        server.on("getTimeTable", r -> timetable(server, r));
        server.on("getStudentTimeTable", r -> timetable(server, r));
        server.on("getClassList", r -> {
            JsonArray classes = new JsonArray();
            for (JsonElement e : server.table("Classes")) {
                JsonObject c = new JsonObject();
                c.add("Id", e.getAsJsonObject().get("Id"));
                c.add("Name", e.getAsJsonObject().get("ClassName"));
                classes.add(c);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("Classes", classes);
            return reply;
        });
        server.on("getClassResults", r -> results(server, r, "ClassResults", false, t -> t.get("ClassId").getAsString().equals(r.str("ClassId"))));
        server.on("getClassResultsByTerm", r -> results(server, r, "ClassResults", true, t -> t.get("ClassId").getAsString().equals(r.str("ClassId"))));
        server.on("getAllTests", r -> results(server, r, "ListOfAllTest", false, t -> t.get("StudentId").getAsString().equals(r.str("StudentId"))));
        server.on("getAllTestsByTerm", r -> results(server, r, "ListOfAllTest", true, t -> t.get("StudentId").getAsString().equals(r.str("StudentId"))));
    }

    /** Newest first, after the cursor (the last row's id, -1 for the first page), ChunkSize rows. */
    private static JsonObject list(StubServer server, String table, String key, StubServer.Request r, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        int cursor = r.integer("ChunkStart", -1);
        for (JsonElement e : server.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (filter.test(row) && (cursor <= 0 || row.get("Id").getAsInt() < cursor))
                rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("Id").getAsInt()).reversed());
        JsonArray page = new JsonArray();
        int size = r.integer("ChunkSize", rows.size());
        for (int i = 0; i < rows.size() && i < size; i++)
            page.add(out(rows.get(i)));
        JsonObject reply = StubServer.ok("Success");
        reply.add(key, page);
        return reply;
    }

    /** A row as the app reads it: its id also under the names the app uses. */
    private static JsonObject out(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.add("WorkId", row.get("Id"));
        o.add("NoticeId", row.get("Id"));
        o.addProperty("IsWorkSubmitted", row.has("SubmittedBy") && row.getAsJsonArray("SubmittedBy").size() > 0);
        return o;
    }

    private static Predicate<JsonObject> forStudent(StubServer server, int studentId) {
        JsonObject student = server.find("Students", "Id", studentId);
        int classId = student == null ? -2 : student.get("ClassId").getAsInt();
        return n -> n.get("ClassId").getAsInt() == classId || "School".equals(n.get("EntityFor").getAsString());
    }

    /** The notices of a parent's wards (by the parent's user id) and the school's. */
    private static Predicate<JsonObject> forParent(StubServer server, String parentId) {
        Predicate<JsonObject> of = forStudent(server, -1);
        for (JsonElement p : server.table("Parents"))
            if (p.getAsJsonObject().get("UserId").getAsString().equals(parentId))
                of = of.or(forStudent(server, p.getAsJsonObject().get("StudentId").getAsInt()));
        return of;
    }

    private static boolean ofStudent(StubServer server, JsonObject work, int studentId) {
        JsonObject student = server.find("Students", "Id", studentId);
        return student != null && work.get("ClassId").getAsString().equals(student.get("ClassId").getAsString());
    }

    private static boolean submitted(JsonObject work, int studentId) {
        for (JsonElement e : work.getAsJsonArray("SubmittedBy"))
            if (e.getAsInt() == studentId)
                return true;
        return false;
    }

    private static JsonObject seen(StubServer server, String table, int id, String by) {
        JsonObject row = server.find(table, "Id", id);
        if (row == null)
            return StubServer.fail("Not found.");
        row.getAsJsonArray("SeenBy").add(by);
        return StubServer.ok("Success");
    }

    private static JsonObject status(StubServer server, int workId, int status) {
        JsonObject work = server.find("Works", "Id", workId);
        if (work == null || work.get("ApprovalStatus").getAsInt() != 0)
            return StubServer.fail("Only a pending work can be approved or rejected.");
        work.addProperty("ApprovalStatus", status);
        return StubServer.ok(status == 1 ? "Work approved" : "Work rejected");
    }

    private static JsonObject remove(StubServer server, String table, int id, String message) {
        JsonArray rows = server.table(table);
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).getAsJsonObject().get("Id").getAsInt() == id) {
                rows.remove(i);
                return StubServer.ok(message);
            }
        return StubServer.fail("Not found.");
    }

    private static JsonObject cards(StubServer server, StubServer.Request r, Predicate<JsonObject> filter) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : server.table("WarningCards"))
            if (e.getAsJsonObject().get("CardType").getAsString().equals(r.str("CardType")) && filter.test(e.getAsJsonObject()))
                cards.add(e);
        JsonObject reply = StubServer.ok("Success");
        reply.add("WarningCards", cards);
        return reply;
    }

    /** A class's lessons (ClassId), or one teacher's (TeacherId: record id or user id). */
    private static JsonObject timetable(StubServer server, StubServer.Request r) {
        boolean byTeacher = r.json.has("TeacherId");
        int id = byTeacher ? r.integer("TeacherId", -1) : r.integer("ClassId", -1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("TimeTable")) {
            JsonObject t = e.getAsJsonObject();
            if (byTeacher ? t.get("TeacherId").getAsInt() == id || t.get("UserTeacherId").getAsInt() == id
                    : t.get("ClassId").getAsInt() == id)
                rows.add(t);
        }
        JsonObject reply = StubServer.ok("Success");
        reply.add("TimeTableData", rows);
        return reply;
    }

    private static JsonObject results(StubServer server, StubServer.Request r, String key, boolean term, Predicate<JsonObject> filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Tests")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("Term").getAsBoolean() == term && t.get("SubjectId").getAsString().equals(r.str("SubjectId")) && filter.test(t))
                rows.add(t);
        }
        JsonObject reply = StubServer.ok("Success");
        reply.add(key, rows);
        return reply;
    }

    private static Date date(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
        } catch (ParseException e) {
            return new Date();
        }
    }
}
