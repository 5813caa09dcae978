/*
 * Stand-in server: academic reports (what students handed in between two dates), performance
 * records, term-marks report files, test export and the copying of syllabus and homework to
 * related sections.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class AcademicCalls {

    /** The five kinds of set work, with the reply keys of their totals and of what was handed in. */
    private static final String[][] KINDS = {
            {"Work", "TotalWork", "WorkSubmitted"},
            {"Assignment", "TotalAssignment", "AssignmentSubmitted"},
            {"Test", "TotalTest", "TestSubmitted"},
            {"Schedule", "TotalSchedule", "ScheduleAttended"},
            {"OnlineTest", "TotalOnlineTest", "OnlineTestSubmitted"}};

    static void register(StubServer server) {
        server.on("getAllStudentsAcademicReport", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.table("Students")) {
                JsonObject student = e.getAsJsonObject();
                if (student.get("ClassId").getAsInt() != r.integer("ClassId", -1))
                    continue;
                JsonObject row = counts(server, r, student.get("Id").getAsInt(), student.get("ClassId").getAsInt(), r.integer("SubjectId", -1));
                row.add("StudentId", student.get("Id"));
                row.add("StudentName", student.get("Name"));
                rows.add(row);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("AllStudentReport", rows);
            return reply;
        });

        server.on("getStudentAcademicReport", r -> {
            JsonObject student = server.find("Students", "Id", r.integer("StudentId", -1));
            if (student == null)
                return StubServer.fail("Student not found.");
            JsonObject reply = counts(server, r, student.get("Id").getAsInt(), r.integer("ClassId", -1), r.integer("SubjectId", -1));
            reply.addProperty("Status", "Success");
            reply.addProperty("Message", "Success");
            return reply;
        });

        server.on("getStudentReport", r -> {
            JsonObject student = server.find("Students", "Id", r.integer("StudentId", -1));
            if (student == null)
                return StubServer.fail("Student not found.");
            int classId = r.integer("ClassId", -1) > 0 ? r.integer("ClassId", -1) : student.get("ClassId").getAsInt();
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.table("Subjects")) {
                JsonObject subject = e.getAsJsonObject();
                JsonObject row = counts(server, r, student.get("Id").getAsInt(), classId, subject.get("Id").getAsInt());
                if (row.get("TotalWork").getAsInt() + row.get("TotalAssignment").getAsInt() + row.get("TotalTest").getAsInt()
                        + row.get("TotalSchedule").getAsInt() + row.get("TotalOnlineTest").getAsInt() == 0)
                    continue;
                row.add("Subject", subject.get("Name"));
                rows.add(row);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("OverallStudentData", rows);
            return reply;
        });

        server.on("getTeacherReport", r -> {
            Map<Integer, JsonObject> perClass = new LinkedHashMap<>();
            for (JsonElement e : server.table("AcademicWorks")) {
                JsonObject work = e.getAsJsonObject();
                if (work.get("TeacherId").getAsInt() != r.integer("TeacherId", -1) || !inRange(r, work))
                    continue;
                int classId = work.get("ClassId").getAsInt();
                JsonObject row = perClass.computeIfAbsent(classId, id -> {
                    JsonObject o = new JsonObject();
                    o.add("Class", server.find("Classes", "Id", id).get("ClassName"));
                    for (String[] kind : KINDS)
                        o.addProperty(kind[1], 0);
                    return o;
                });
                for (String[] kind : KINDS)
                    if (kind[0].equals(work.get("Type").getAsString()))
                        row.addProperty(kind[1], row.get(kind[1]).getAsInt() + 1);
            }
            JsonArray rows = new JsonArray();
            perClass.values().forEach(rows::add);
            JsonObject reply = StubServer.ok("Success");
            reply.add("TeacherSummary", rows);
            return reply;
        });

        server.on("getPerformanceCriteria", r -> {
            JsonObject reply = StubServer.ok("Success");
            reply.add("Criteria", server.table("PerformanceCriteria").deepCopy());
            return reply;
        });

        server.on("addStudentPerformance", r -> {
            if (server.find("Students", "Id", r.integer("StudentId", -1)) == null)
                return StubServer.fail("Student not found.");
            if (server.find("PerformanceCriteria", "Id", r.integer("PerformanceCriteriaId", -1)) == null)
                return StubServer.fail("Please select a performance criterion.");
            JsonObject row = new JsonObject();
            row.addProperty("Id", server.nextId("StudentPerformances"));
            for (String key : new String[]{"StudentId", "PerformanceCriteriaId"})
                row.addProperty(key, r.integer(key, -1));
            row.addProperty("Remarks", r.str("Remarks"));
            row.addProperty("PerformanceDate", r.str("PerformanceDate"));
            server.table("StudentPerformances").add(row);
            return StubServer.ok("Performance added successfully.");
        });

        server.on("getTermMarksOfClassReport", r -> termMarksReport(server, r, false));
        server.on("getTermMarksOfClassDetailReport", r -> termMarksReport(server, r, true));

        server.on("getTestTerms", r -> {
            JsonObject reply = StubServer.ok("Success");
            reply.add("ListGrade", server.table("Grades").deepCopy());
            reply.add("ListTerms", server.table("TestTerms").deepCopy());
            reply.add("ListSubTerms", server.table("TestSubTerms").deepCopy());
            return reply;
        });

        server.on("getPreviousTests", r -> {
            JsonArray tests = new JsonArray();
            for (JsonElement e : server.table("ExportedTests")) {
                JsonObject test = e.getAsJsonObject();
                if (test.get("ClassId").getAsInt() == r.integer("ClassId", -1) && test.get("SubjectId").getAsInt() == r.integer("SubjectId", -1)) {
                    JsonObject row = new JsonObject();
                    row.add("Id", test.get("Id"));
                    row.add("Title", test.get("TestName"));
                    tests.add(row);
                }
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("Tests", tests);
            return reply;
        });

        server.on("exportTest", r -> {
            JsonObject record = server.find("AcademicWorks", "Id", r.integer("Id", -1));
            if (record == null)
                return StubServer.fail("Record not found.");
            int testId = (int) Double.parseDouble(r.str("TestId"));
            JsonObject test = server.find("ExportedTests", "Id", testId);
            if (testId > 0 && test == null)
                return StubServer.fail("Test not found.");
            if (test == null) {
                test = new JsonObject();
                test.addProperty("Id", server.nextId("ExportedTests"));
                test.add("ClassId", record.get("ClassId"));
                test.add("SubjectId", record.get("SubjectId"));
                test.addProperty("TestName", r.str("TestName"));
                test.addProperty("TermId", r.integer("TermId", -1));
                test.addProperty("SubTermId", r.integer("SubTermId", -1));
                test.add("RecordIds", new JsonArray());
                server.table("ExportedTests").add(test);
            }
            test.getAsJsonArray("RecordIds").add(record.get("Id"));
            return StubServer.ok("Test added successfully.");
        });

        server.on("getClassSectionSubjects", r -> {
            JsonObject own = server.find("Classes", "Id", r.integer("ClassId", -1));
            JsonArray sections = new JsonArray();
            for (JsonElement e : server.table("ClassSubjects")) {
                JsonObject cs = e.getAsJsonObject();
                JsonObject cls = server.find("Classes", "Id", cs.get("ClassId").getAsInt());
                if (own != null && cls != own && cls.get("Name").equals(own.get("Name"))
                        && cs.get("SubjectId").getAsInt() == r.integer("SubjectId", -1)
                        && cs.get("TeacherId").getAsInt() == r.integer("TeacherId", -1)) {
                    JsonObject row = cls.deepCopy();
                    row.addProperty("Name", cls.get("ClassName").getAsString());
                    sections.add(row);
                }
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("ClassSectionSubjects", sections);
            return reply;
        });

        StubServer.Handler copySyllabus = r -> {
            JsonArray topics = new JsonArray();
            for (JsonElement e : server.table("Syllabus")) {
                JsonObject topic = e.getAsJsonObject();
                if (topic.get("ClassId").getAsInt() == r.integer("ClassId", -1) && topic.get("SubjectId").getAsInt() == r.integer("SubjectId", -1))
                    topics.add(topic);
            }
            if (topics.size() == 0)
                return StubServer.fail("There is no syllabus to copy.");
            for (JsonElement target : r.json.getAsJsonArray("CopyToClassIds"))
                for (JsonElement topic : topics) {
                    JsonObject copy = topic.getAsJsonObject().deepCopy();
                    copy.addProperty("Id", server.nextId("Syllabus"));
                    copy.add("ClassId", target.getAsJsonObject().get("ClassId"));
                    server.table("Syllabus").add(copy);
                }
            return StubServer.ok("Syllabus copied successfully.");
        };
        server.on("copySyllabus", copySyllabus);
        server.on("copySubjectSyllabus", copySyllabus);

        server.on("copyHomework", r -> {
            JsonObject work = server.find("AcademicWorks", "Id", r.integer("WorkId", -1));
            if (work == null)
                return StubServer.fail("Homework not found.");
            for (JsonElement target : r.json.getAsJsonArray("Classes")) {
                JsonObject copy = work.deepCopy();
                copy.addProperty("Id", server.nextId("AcademicWorks"));
                copy.add("ClassId", target.getAsJsonObject().get("ClassId"));
                copy.addProperty("TeacherId", r.integer("TeacherId", -1));
                server.table("AcademicWorks").add(copy);
            }
            return StubServer.ok("Homework copied successfully.");
        });
    }

    /** Totals and hand-ins of one student for the works set to a class (and subject, when > 0) in the request's dates. */
    private static JsonObject counts(StubServer server, StubServer.Request r, int studentId, int classId, int subjectId) throws ParseException {
        JsonObject row = new JsonObject();
        for (String[] kind : KINDS) {
            int total = 0, handedIn = 0;
            for (JsonElement e : server.table("AcademicWorks")) {
                JsonObject work = e.getAsJsonObject();
                if (work.get("ClassId").getAsInt() != classId || (subjectId > 0 && work.get("SubjectId").getAsInt() != subjectId)
                        || !kind[0].equals(work.get("Type").getAsString()) || !inRange(r, work))
                    continue;
                total++;
                for (JsonElement s : server.table("Submissions"))
                    if (s.getAsJsonObject().get("WorkId").equals(work.get("Id")) && s.getAsJsonObject().get("StudentId").getAsInt() == studentId)
                        handedIn++;
            }
            row.addProperty(kind[1], total);
            row.addProperty(kind[2], handedIn);
        }
        return row;
    }

    /** Whether the work's date lies between the request's Datefrom and DateTill (both days counted). */
    private static boolean inRange(StubServer.Request r, JsonObject work) throws ParseException {
        Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(work.get("Date").getAsString());
        return !date.before(displayDate(r.str("Datefrom"))) && !date.after(displayDate(r.str("DateTill")));
    }

    /** The app sends dates as it shows them: "MMM dd, yyyy" or, once picked, "MMM dd,yyyy". */
    private static Date displayDate(String text) throws ParseException {
        return new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH).parse(text.replace(", ", ","));
    }

    /** Writes the class's term marks (per student, or per student and subject) to a report file and answers its name. */
    private static JsonObject termMarksReport(StubServer server, StubServer.Request r, boolean detailed) {
        int classId = r.integer("ClassId", -1), termId = r.integer("TermId", -1);
        StringBuilder text = new StringBuilder((detailed ? "Detailed" : "Consolidated") + " term marks, class " + classId + ", term " + termId + "\n");
        int rows = 0;
        for (JsonElement e : server.table("Students")) {
            JsonObject student = e.getAsJsonObject();
            if (student.get("ClassId").getAsInt() != classId)
                continue;
            int total = 0;
            StringBuilder line = new StringBuilder(student.get("Name").getAsString());
            for (JsonElement m : server.table("TermMarks")) {
                JsonObject mark = m.getAsJsonObject();
                if (mark.get("StudentId").equals(student.get("Id")) && mark.get("TermId").getAsInt() == termId) {
                    total += mark.get("Marks").getAsInt();
                    rows++;
                    if (detailed)
                        line.append("; ").append(server.find("Subjects", "Id", mark.get("SubjectId").getAsInt()).get("Name").getAsString())
                                .append(" ").append(mark.get("Marks").getAsInt());
                }
            }
            line.append("; total ").append(total);
            if (r.bool("IncludePersonality"))
                for (JsonElement t : server.table("PersonalityTraits")) {
                    JsonObject trait = t.getAsJsonObject();
                    if (trait.get("StudentId").equals(student.get("Id")) && trait.get("TermId").getAsInt() == termId)
                        line.append("; ").append(trait.get("Trait").getAsString()).append(" ").append(trait.get("Grade").getAsString());
                }
            text.append(line).append('\n');
        }
        if (rows == 0)
            return StubServer.fail("No marks found for this class and term.");
        String name = (detailed ? "TermMarksDetail_" : "TermMarks_") + classId + "_" + termId + (r.bool("IsPdf") ? ".pdf" : ".txt");
        return server.report(r, name, text.toString());
    }
}
