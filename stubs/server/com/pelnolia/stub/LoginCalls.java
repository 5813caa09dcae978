/*
 * Stand-in server: the login with a one-time code (calls login and verifyOtp).
 */
package com.pelnolia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class LoginCalls {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";

    static void register(StubServer server) {
        Map<Integer, String> codes = new HashMap<>();

        server.on("login", r -> {
            JsonObject user = null;
            for (JsonElement e : server.table("Users"))
                if (e.getAsJsonObject().get("UserName").getAsString().equalsIgnoreCase(r.str("UserName").trim()))
                    user = e.getAsJsonObject();
            if (user == null)
                return StubServer.fail("No user with that name is registered with the school.");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            codes.put(user.get("UserId").getAsInt(), code);
            JsonObject reply = loginReply(server, user, "A one-time code has been sent.");
            reply.addProperty("Flag", letters(4) + code + letters(2));
            return reply;
        });

        server.on("verifyOtp", r -> {
            int userId = r.integer("UserId", -1);
            String code = codes.get(userId);
            JsonObject user = server.find("Users", "UserId", userId);
            if (user == null || code == null || !code.equals(r.str("OTP")))
                return StubServer.fail("The code is not the one that was sent.");
            codes.remove(userId);
            return loginReply(server, user, "Verified.");
        });
    }

    /** The reply both calls give: the school's keys and settings, a fresh token and the user's info. */
    private static JsonObject loginReply(StubServer server, JsonObject user, String message) {
        JsonObject school = server.db.getAsJsonObject("School");
        JsonObject reply = StubServer.ok(message);
        reply.addProperty("UserToken", UUID.randomUUID().toString());
        reply.add("DbCon", school.get("DbCon"));
        reply.add("SchoolId", school.get("Id"));
        reply.add("SchoolCode", school.get("Code"));
        reply.add("SchoolName", school.get("Name"));
        reply.add("CurrentSession", server.db.get("CurrentSession"));
        for (String key : new String[]{"SessionId", "IsFeeOnlinePayment", "IsEasyFee", "IsLeaveEnabled", "IsStudentLeaveEnabled"})
            if (school.has(key))
                reply.add(key, school.get(key));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"Id", "UserId", "UserTypeId", "Name", "IsCord", "CanApprove", "Pic", "VehicleId", "TripInfo", "StudentsInfo"})
            info.add(key, user.has(key) ? user.get(key) : JsonNull.INSTANCE);
        reply.add("userinfo", info);
        return reply;
    }

    private static String letters(int count) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++)
            b.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        return b.toString();
    }
}
