/*
 * Stand-in server: the library. Books and their issues (BookIssues: who had a book, from when,
 * till when); issuing marks a book issued and opens an issue, returning closes it.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.function.Predicate;

class LibraryCalls {

    static void register(StubServer server) {
        server.on("getStudentLibraryBooks", r -> borrowed(server, "StudentId", r.integer("StudentId", -2), ""));

        server.on("getTeacherLibraryBooks", r -> borrowed(server, "TeacherId", r.integer("TeacherId", -2), r.str("Name")));

        server.on("searchBooks", r -> {
            String word = r.str("SearchName").trim().toLowerCase(Locale.ROOT);
            int after = r.integer("ChunkStart", -1);
            int size = r.integer("ChunkSize", 20);
            JsonArray rows = new JsonArray();
            boolean any = false;
            for (JsonElement e : server.table("Books")) {
                JsonObject book = e.getAsJsonObject();
                if (!book.get("BookName").getAsString().toLowerCase(Locale.ROOT).contains(word))
                    continue;
                any = true;
                if (book.get("Id").getAsInt() > after && rows.size() < size)
                    rows.add(catalogueRow(server, book));
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("BookData", any ? rows : JsonNull.INSTANCE);
            return reply;
        });

        server.on("deleteBook", r -> {
            JsonObject book = server.find("Books", "Id", r.integer("Id", -1));
            if (book == null)
                return StubServer.fail("Book not found.");
            server.table("Books").remove(book);
            return StubServer.ok("Book deleted successfully.");
        });

        server.on("issueBook", r -> {
            JsonObject book = server.find("Books", "Id", r.integer("BookMasterId", -1));
            int studentId = r.integer("StudentId", -1), teacherId = r.integer("TeacherId", -1);
            if (book == null)
                return StubServer.fail("Book not found.");
            if (book.get("IsIssued").getAsBoolean())
                return StubServer.fail("The book is already issued.");
            if ((studentId == -1) == (teacherId == -1))
                return StubServer.fail("Issue the book to one student or one teacher.");
            JsonObject issue = new JsonObject();
            issue.addProperty("Id", server.nextId("BookIssues"));
            issue.addProperty("BookId", book.get("Id").getAsInt());
            issue.addProperty("StudentId", studentId);
            issue.addProperty("TeacherId", teacherId);
            issue.addProperty("IssueDate", r.str("DateOfIssue"));
            issue.addProperty("ReturnDate", "");
            issue.addProperty("Remarks", "");
            server.table("BookIssues").add(issue);
            book.addProperty("IsIssued", true);
            return StubServer.ok("Book Issued successfully.");
        });

        server.on("returnBook", r -> {
            int bookId = r.integer("BookMasterId", -1);
            JsonObject issue = openIssue(server, bookId);
            if (issue == null)
                return StubServer.fail("The book is not issued.");
            issue.addProperty("ReturnDate", r.str("DateOfReturn"));
            issue.addProperty("Remarks", r.str("Remarks"));
            server.find("Books", "Id", bookId).addProperty("IsIssued", false);
            return StubServer.ok("Book returned successfully.");
        });

        server.on("getBookHistory", r -> {
            int bookId = r.integer("Id", -1);
            return history(server, issue -> issue.get("BookId").getAsInt() == bookId);
        });

        server.on("getIssuedBooks", r -> {
            int classId = r.integer("ClassId", -1);
            String admNo = r.str("Admno").trim();
            return history(server, issue -> {
                JsonObject student = server.find("Students", "Id", issue.get("StudentId").getAsInt());
                return student != null && (classId != -1 ? student.get("ClassId").getAsInt() == classId
                        : student.get("AdmissionNo").getAsString().equalsIgnoreCase(admNo));
            });
        });

        server.on("getLibraryClasses", r -> {
            JsonObject reply = StubServer.ok("Success");
            reply.add("Classes", server.table("Classes").deepCopy());
            return reply;
        });
    }

    /** The books one borrower had or has, newest issue last. */
    private static JsonObject borrowed(StubServer server, String key, int id, String name) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("BookIssues")) {
            JsonObject issue = e.getAsJsonObject();
            JsonObject book = server.find("Books", "Id", issue.get("BookId").getAsInt());
            if (issue.get(key).getAsInt() != id || book == null
                    || !book.get("BookName").getAsString().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)))
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("BookName", book.get("BookName").getAsString());
            row.addProperty("BookCode", book.get("BookCode").getAsString());
            row.addProperty("DateOfIssue", issue.get("IssueDate").getAsString());
            row.addProperty("DateOfReturn", issue.get("ReturnDate").getAsString());
            rows.add(row);
        }
        JsonObject reply = StubServer.ok("Success");
        reply.add("BookData", rows);
        return reply;
    }

    /** The issues that match, as history rows; BookData is null when none does. */
    private static JsonObject history(StubServer server, Predicate<JsonObject> filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("BookIssues")) {
            JsonObject issue = e.getAsJsonObject();
            JsonObject book = server.find("Books", "Id", issue.get("BookId").getAsInt());
            if (book == null || !filter.test(issue))
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("IssueId", issue.get("Id").getAsInt());
            row.addProperty("BookId", book.get("Id").getAsInt());
            row.addProperty("AccessionNo", book.get("BookCode").getAsString());
            row.addProperty("BookName", book.get("BookName").getAsString());
            row.addProperty("BookCode", book.get("BookCode").getAsString());
            row.addProperty("IssueDate", issue.get("IssueDate").getAsString());
            row.addProperty("ReturnDate", issue.get("ReturnDate").getAsString());
            row.addProperty("StudentId", issue.get("StudentId").getAsInt());
            row.addProperty("TeacherId", issue.get("TeacherId").getAsInt());
            addBorrower(server, issue, row);
            rows.add(row);
        }
        JsonObject reply = StubServer.ok("Success");
        reply.add("BookData", rows.size() > 0 ? rows : JsonNull.INSTANCE);
        return reply;
    }

    /** A catalogue row: the book, and its borrower while it is issued. */
    private static JsonObject catalogueRow(StubServer server, JsonObject book) {
        JsonObject row = book.deepCopy();
        JsonObject issue = openIssue(server, book.get("Id").getAsInt());
        if (issue != null) {
            row.addProperty("UserType", issue.get("TeacherId").getAsInt() != -1 ? "Teacher" : "Student");
            addBorrower(server, issue, row);
        }
        return row;
    }

    /** StudentName and ClassName, or TeacherName, of whom the issue went to. */
    private static void addBorrower(StubServer server, JsonObject issue, JsonObject row) {
        JsonObject student = server.find("Students", "Id", issue.get("StudentId").getAsInt());
        JsonObject teacher = server.find("Teachers", "Id", issue.get("TeacherId").getAsInt());
        if (student != null) {
            row.addProperty("StudentName", student.get("Name").getAsString());
            row.addProperty("ClassName", student.get("ClassName").getAsString());
        }
        if (teacher != null)
            row.addProperty("TeacherName", teacher.get("Name").getAsString());
    }

    private static JsonObject openIssue(StubServer server, int bookId) {
        for (JsonElement e : server.table("BookIssues")) {
            JsonObject issue = e.getAsJsonObject();
            if (issue.get("BookId").getAsInt() == bookId && issue.get("ReturnDate").getAsString().isEmpty())
                return issue;
        }
        return null;
    }
}
