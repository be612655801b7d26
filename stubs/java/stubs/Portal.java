package stubs;

// Stand-in (not the product's code) for the customer-portal API the app reaches at
// https://support.vendor.example/old/public/api: POST available-versions, then POST v1/<call> with
// JSON bodies named as the app's request/response models (PascalCase, lower-case "token" for the
// session), plus GET /old/public/files/<id> for the files it links. State lives in memory, seeded
// from the "portal" part of stubs/data/seed.json. Errors are HTTP 400 with the ServerError body
// that ServiceException parses.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Portal {
    // referenceCode values of the error body; ServerErrorDialogFactory shows error_<code> for
    // each, and code 2 also logs the user out when its dialog is dismissed.
    public static final int WRONG_PASSWORD_OR_OTP = 1;
    public static final int LOGGED_OUT = 2;
    public static final int UNKNOWN_USER = 3;
    public static final int NOT_FOUND = 4;
    public static final int INVALID_REQUEST = 5;

    static final String API = "/old/public/api/";
    static final String FILES = "/old/public/files/";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, JsonObject> files = new HashMap<>();
    private final Map<String, byte[]> fileData = new HashMap<>();
    // token -> {CustomerId, DeviceId}
    private final Map<String, String[]> sessions = new HashMap<>();
    // CustomerId -> {code, sent millis}
    private final Map<String, String[]> otps = new HashMap<>();
    // token -> push SubscriptionId
    private final Map<String, String> subscriptions = new HashMap<>();
    private final Random random = new Random();

    Portal(JsonObject seed) {
        this.seed = seed.deepCopy();
        addAll(users, this.seed.getAsJsonArray("users"));
        addAll(tickets, this.seed.getAsJsonArray("tickets"));
        addAll(notifications, this.seed.getAsJsonArray("notifications"));
        addAll(messages, this.seed.getAsJsonArray("messages"));
        for (JsonElement element : this.seed.getAsJsonArray("files")) {
            JsonObject file = element.getAsJsonObject();
            byte[] data = Base64.getDecoder().decode(file.remove("Base64").getAsString());
            file.addProperty("Size", data.length);
            files.put(str(file, "Id"), file);
            fileData.put(str(file, "Id"), data);
        }
    }

    synchronized StubServer.Reply handle(StubServer.Request request) {
        if (request.path.startsWith(FILES) && request.method.equals("GET"))
            return download(request.path.substring(FILES.length()));
        if (!request.path.startsWith(API) || !request.method.equals("POST"))
            return StubServer.Reply.status(404);
        String call = request.path.substring(API.length());
        try {
            if (call.equals("available-versions")) {
                JsonObject answer = new JsonObject();
                answer.add("availableVersions", seed.get("availableVersions"));
                return StubServer.Reply.json(200, answer);
            }
            int slash = call.indexOf('/');
            if (slash < 0 || !seed.getAsJsonArray("availableVersions").contains(new JsonPrimitive(call.substring(0, slash))))
                return StubServer.Reply.status(404);
            call = call.substring(slash + 1);
            if (call.equals("upload"))
                return StubServer.Reply.text(URLEncoder.encode(upload(request), StandardCharsets.UTF_8));
            JsonElement answer = call(call, request.json().getAsJsonObject());
            return answer == null ? StubServer.Reply.status(404) : StubServer.Reply.json(200, answer);
        } catch (IllegalStateException | UnsupportedOperationException | JsonParseException e) {
            return fault(new Fault(INVALID_REQUEST));
        } catch (Fault fault) {
            return fault(fault);
        }
    }

    private StubServer.Reply fault(Fault fault) {
        JsonObject error = new JsonObject();
        error.addProperty("referenceCode", fault.code);
        error.addProperty("referenceSoftwareGuid", str(seed, "softwareGuid"));
        error.addProperty("type", 0);
        error.add("returnValue", JsonNull.INSTANCE);
        return StubServer.Reply.json(400, error);
    }

    private JsonElement call(String call, JsonObject body) {
        switch (call) {
            case "auth-step1":
                return authStep1(body);
            case "auth-step2-login":
                return login(body, false);
            case "auth-step2-otp":
                return login(body, true);
            case "products": {
                JsonObject answer = new JsonObject();
                answer.add("Products", products(user(body)));
                return answer;
            }
            case "ticket/list":
                return ticketList(user(body), body);
            case "ticket/view":
                return ticketView(ticket(user(body), str(body, "TicketId")));
            case "ticket/replies":
                return replies(user(body), body);
            case "ticket/send-reply":
                return sendReply(user(body), body);
            case "ticket/comment-review":
                return commentReview(user(body), body);
            case "ticket/send":
                return sendTicket(user(body), body);
            case "ticket/get-ticket-satisfaction-static-data":
                user(body);
                return seed.get("satisfaction");
            case "ticket/get-ticket-satisfaction-status": {
                JsonObject ticket = ticket(user(body), str(body, "TicketId"));
                JsonObject answer = new JsonObject();
                answer.addProperty("Guid", str(ticket, "TicketId"));
                answer.addProperty("Title", str(ticket, "Title"));
                answer.add("Satisfaction", ticket.get("Satisfaction"));
                return answer;
            }
            case "ticket/send-ticket-satisfaction":
                return sendSatisfaction(user(body), body);
            case "get-notifications":
                return notificationPage(user(body), num(body, "CurrentPageNumber", 1));
            case "notifications-read":
                return markAsRead(user(body), body);
            case "messages/list":
                return messagePage(user(body), body);
            case "messages/view":
                return messageView(user(body), body);
            case "messages/questionnaire":
                return questionnaire(user(body), body);
            case "get-changes":
                return changes(user(body), body);
            case "change-avatar":
                return changeAvatar(user(body), body);
            case "current-condition":
                return currentCondition(user(body), body);
            case "push-notification-service/subscribe":
                user(body);
                if (empty(str(body, "SubscriptionId")))
                    throw new Fault(INVALID_REQUEST);
                subscriptions.put(str(body, "token"), str(body, "SubscriptionId"));
                return new JsonObject();
            case "push-notification-service/unsubscribe":
                user(body);
                subscriptions.remove(str(body, "token"));
                return new JsonObject();
            case "logout": {
                user(body);
                sessions.remove(str(body, "token"));
                subscriptions.remove(str(body, "token"));
                JsonObject answer = new JsonObject();
                answer.addProperty("message", "Logged out.");
                return answer;
            }
            default:
                return null;
        }
    }

    // ---- log in ----

    private JsonObject authStep1(JsonObject body) {
        JsonObject user = findUser(str(body, "Identifier"));
        int status;
        if (user == null)
            status = 0;
        else if (str(user, "Password") != null)
            status = 2;
        else {
            String[] sent = otps.get(str(user, "CustomerId"));
            if (sent != null && System.currentTimeMillis() - Long.parseLong(sent[1]) < num(seed, "otpResendSeconds", 60) * 1000L)
                status = -1;
            else {
                // "Sends" the code by SMS: tests read it with sentOtp.
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < num(seed, "otpLength", 5); i++)
                    code.append(random.nextInt(10));
                otps.put(str(user, "CustomerId"), new String[]{code.toString(), String.valueOf(System.currentTimeMillis())});
                status = 3;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        return answer;
    }

    private JsonObject login(JsonObject body, boolean otp) {
        JsonObject user = findUser(str(body, "Identifier"));
        if (user == null)
            throw new Fault(UNKNOWN_USER);
        String customerId = str(user, "CustomerId");
        if (otp) {
            String[] sent = otps.get(customerId);
            if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > num(seed, "otpLifetimeSeconds", 120) * 1000L
                    || !sent[0].equals(str(body, "OTP")))
                throw new Fault(WRONG_PASSWORD_OR_OTP);
            otps.remove(customerId);
        } else if (str(user, "Password") == null || !str(user, "Password").equals(str(body, "Password")))
            throw new Fault(WRONG_PASSWORD_OR_OTP);
        // A new login on the same device ends that device's older session.
        String device = str(body, "DeviceId");
        sessions.entrySet().removeIf(s -> {
            boolean same = s.getValue()[0].equals(customerId) && Objects.equals(s.getValue()[1], device);
            if (same)
                subscriptions.remove(s.getKey());
            return same;
        });
        String token = UUID.randomUUID().toString();
        sessions.put(token, new String[]{customerId, device});

        JsonObject info = new JsonObject();
        for (String key : new String[]{"CustomerId", "FullName", "Email", "JobTitle", "Avatar", "Level"})
            info.add(key, user.get(key));
        JsonObject answer = new JsonObject();
        answer.add("UserInfo", info);
        answer.addProperty("token", token);
        answer.add("UserRole", user.get("UserRole"));
        answer.add("Products", products(user));
        answer.add("CurrentUpdatePackageVersion", seed.get("currentUpdatePackageVersion"));
        answer.add("Subjects", seed.get("subjects"));
        return answer;
    }

    private JsonObject findUser(String identifier) {
        for (JsonObject user : users)
            if (identifier != null && (identifier.equalsIgnoreCase(str(user, "Username")) || identifier.equals(str(user, "Mobile"))))
                return user;
        return null;
    }

    /** The session's user; an unknown or ended token is error 2 (logged out). */
    private JsonObject user(JsonObject body) {
        return session(str(body, "token"));
    }

    private JsonObject session(String token) {
        String[] session = token == null ? null : sessions.get(token);
        if (session == null)
            throw new Fault(LOGGED_OUT);
        for (JsonObject user : users)
            if (str(user, "CustomerId").equals(session[0]))
                return user;
        throw new Fault(LOGGED_OUT);
    }

    private JsonArray products(JsonObject user) {
        JsonArray answer = new JsonArray();
        for (JsonElement product : seed.getAsJsonArray("products"))
            if (user.getAsJsonArray("Products").contains(product.getAsJsonObject().get("ProductId")))
                answer.add(product);
        return answer;
    }

    private JsonObject product(String id) {
        for (JsonElement product : seed.getAsJsonArray("products"))
            if (Objects.equals(id, str(product.getAsJsonObject(), "ProductId")))
                return product.getAsJsonObject();
        return new JsonObject();
    }

    // ---- tickets ----

    private JsonObject ticket(JsonObject user, String ticketId) {
        for (JsonObject ticket : tickets)
            if (str(ticket, "TicketId").equals(ticketId) && str(ticket, "CustomerId").equals(str(user, "CustomerId")))
                return ticket;
        throw new Fault(NOT_FOUND);
    }

    private JsonObject ticketList(JsonObject user, JsonObject body) {
        String productId = str(body, "ProductId");
        String status = str(body, "SearchStatus");
        String reason = str(body, "SearchStatusReason");
        String number = str(body, "SearchTicketNumber");
        String title = str(body, "SearchTitle");
        List<JsonObject> found = select(tickets, ticket -> str(ticket, "CustomerId").equals(str(user, "CustomerId"))
                && (empty(productId) || productId.equals(str(ticket, "ProductId")))
                && (empty(status) || status.equals(str(ticket, "StatusCode")))
                && (empty(reason) || reason.equals(str(ticket, "StatusReasonCode")))
                && (empty(number) || str(ticket, "TicketNumber").contains(number.trim()))
                && (empty(title) || str(ticket, "Title").toLowerCase().contains(title.trim().toLowerCase())));
        Comparator<JsonObject> order;
        switch (num(body, "SortField", 2)) {
            case 1:
                order = Comparator.comparing(ticket -> str(ticket, "Title"), String.CASE_INSENSITIVE_ORDER);
                break;
            case 2:
                order = Comparator.comparing(ticket -> str(ticket, "ModifiedOnDateTime"));
                break;
            case 3:
                order = Comparator.comparing(ticket -> str(ticket, "CreatedOnDateTime"));
                break;
            case 4:
                order = Comparator.comparingLong(ticket -> Long.parseLong(str(ticket, "TicketNumber")));
                break;
            default:
                throw new Fault(INVALID_REQUEST);
        }
        int sortType = num(body, "SortType", 0);
        if (sortType != 0 && sortType != 1)
            throw new Fault(INVALID_REQUEST);
        found.sort(sortType == 0 ? order.reversed() : order);
        return page(found, num(body, "CurrentPageNumber", 1), num(seed, "ticketPageSize", 10), "Items", (ticket, row) -> ticketItem(ticket));
    }

    private JsonObject ticketItem(JsonObject ticket) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"TicketId", "Title", "ProductId", "CreatedOnDateTime", "ModifiedOnDateTime", "StatusCode"})
            item.add(key, ticket.get(key));
        JsonObject product = product(str(ticket, "ProductId"));
        item.add("ProductName", product.get("ProductName"));
        item.add("ProductFullName", product.get("ProductFullName"));
        return item;
    }

    private JsonObject ticketView(JsonObject ticket) {
        JsonObject view = ticket.deepCopy();
        view.remove("CustomerId");
        view.remove("StatusReasonCode");
        view.remove("Replies");
        JsonObject user = userById(str(ticket, "CustomerId"));
        view.add("ProductName", product(str(ticket, "ProductId")).get("ProductName"));
        view.add("Status", seed.getAsJsonObject("statusNames").get(str(ticket, "StatusCode")));
        view.add("StatusReason", seed.getAsJsonObject("statusReasonNames").get(str(ticket, "StatusReasonCode")));
        view.add("Customer", customer(user));
        view.add("CreatedByName", user.get("FullName"));
        view.add("RegisterById", user.get("CustomerId"));
        view.add("RegisterByIdName", user.get("FullName"));
        view.add("AccountIdName", user.get("Company"));
        view.addProperty("SubmittedByClient", true);
        return view;
    }

    private JsonObject replies(JsonObject user, JsonObject body) {
        JsonObject ticket = ticket(user, str(body, "TicketId"));
        int perPage = num(body, "ItemsPerPage", 20);
        JsonObject page = page(newestFirst(ticket), num(body, "CurrentPageNumber", 1), perPage < 1 ? 20 : perPage, "Replies", (reply, row) -> reply(reply, row, user));
        JsonObject answer = new JsonObject();
        answer.add("Replies", page.get("Replies"));
        return answer;
    }

    private List<JsonObject> newestFirst(JsonObject ticket) {
        List<JsonObject> replies = new ArrayList<>();
        addAll(replies, ticket.getAsJsonArray("Replies"));
        Collections.reverse(replies);
        replies.sort(Comparator.comparing((JsonObject reply) -> str(reply, "CreatedOnDateTime")).reversed());
        return replies;
    }

    private JsonObject reply(JsonObject reply, int rowNum, JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RowNum", rowNum);
        for (String key : new String[]{"AnnotationId", "NoteText", "CreatedOnDateTime", "SubmittedByClient", "Review"})
            answer.add(key, reply.get(key));
        answer.add("ModifiedOnDateTime", reply.has("ModifiedOnDateTime") ? reply.get("ModifiedOnDateTime") : reply.get("CreatedOnDateTime"));
        answer.add("Customer", reply.has("Customer") ? reply.get("Customer") : customer(user));
        if (str(reply, "FileId") != null)
            answer.add("File", file(str(reply, "FileId")));
        return answer;
    }

    private JsonObject sendReply(JsonObject user, JsonObject body) {
        JsonObject ticket = ticket(user, str(body, "TicketId"));
        String text = str(body, "Description");
        String attachId = str(body, "AttachId");
        if (num(ticket, "StatusCode", 0) != 1 || (empty(text) && empty(attachId)))
            throw new Fault(INVALID_REQUEST);
        JsonObject reply = newReply(ticket, text == null ? "" : text, true, ownFile(user, attachId));
        JsonArray replies = new JsonArray();
        replies.add(reply(reply, 1, user));
        JsonObject answer = new JsonObject();
        answer.add("Replies", replies);
        return answer;
    }

    private JsonObject newReply(JsonObject ticket, String text, boolean byClient, String fileId) {
        JsonObject reply = new JsonObject();
        reply.addProperty("AnnotationId", UUID.randomUUID().toString());
        reply.addProperty("NoteText", text);
        reply.addProperty("CreatedOnDateTime", now());
        reply.addProperty("SubmittedByClient", byClient);
        reply.addProperty("Review", 0);
        reply.addProperty("FileId", fileId);
        ticket.getAsJsonArray("Replies").add(reply);
        ticket.addProperty("ModifiedOnDateTime", now());
        return reply;
    }

    private JsonObject commentReview(JsonObject user, JsonObject body) {
        int type = num(body, "Type", -1);
        for (JsonObject ticket : select(tickets, t -> str(t, "CustomerId").equals(str(user, "CustomerId"))))
            for (JsonElement element : ticket.getAsJsonArray("Replies")) {
                JsonObject reply = element.getAsJsonObject();
                if (!str(reply, "AnnotationId").equals(str(body, "AnnotationId")))
                    continue;
                // Only support staff's replies can be liked or disliked.
                if (reply.get("SubmittedByClient").getAsBoolean() || type < 0 || type > 2)
                    throw new Fault(INVALID_REQUEST);
                reply.addProperty("Review", type);
                JsonObject answer = new JsonObject();
                answer.addProperty("Review", type);
                return answer;
            }
        throw new Fault(NOT_FOUND);
    }

    private JsonObject sendTicket(JsonObject user, JsonObject body) {
        String title = str(body, "Title");
        String productId = str(body, "ProductId");
        if (empty(title) || title.length() > 100 || productId == null || !user.getAsJsonArray("Products").contains(new JsonPrimitive(productId)))
            throw new Fault(INVALID_REQUEST);
        String fileId = ownFile(user, str(body, "AttachId"));
        long number = 0;
        for (JsonObject ticket : tickets)
            number = Math.max(number, Long.parseLong(str(ticket, "TicketNumber")));
        JsonObject ticket = new JsonObject();
        ticket.addProperty("TicketId", UUID.randomUUID().toString());
        ticket.addProperty("TicketNumber", String.valueOf(number + 1));
        ticket.addProperty("CustomerId", str(user, "CustomerId"));
        ticket.addProperty("ProductId", productId);
        ticket.addProperty("Title", title.trim());
        ticket.addProperty("Description", str(body, "Description"));
        ticket.addProperty("Subject", subjectTitle(seed.getAsJsonArray("subjects"), str(body, "SubjectId")));
        ticket.addProperty("StatusCode", 1);
        ticket.addProperty("StatusReasonCode", "2");
        ticket.addProperty("CreatedOnDateTime", now());
        ticket.addProperty("ModifiedOnDateTime", now());
        ticket.add("Replies", new JsonArray());
        if (fileId != null)
            newReply(ticket, "", true, fileId);
        tickets.add(ticket);
        // The new ticket's item with its number, which the app shows in its toast.
        JsonObject item = ticketItem(ticket);
        item.add("TicketNumber", ticket.get("TicketNumber"));
        JsonObject answer = new JsonObject();
        answer.add("Ticket", item);
        return answer;
    }

    private String subjectTitle(JsonArray subjects, String id) {
        if (subjects == null || id == null)
            return null;
        for (JsonElement element : subjects) {
            JsonObject subject = element.getAsJsonObject();
            String title = id.equals(str(subject, "SubjectId")) ? str(subject, "Title") : subjectTitle(subject.getAsJsonArray("subs"), id);
            if (title != null)
                return title;
        }
        return null;
    }

    private JsonObject sendSatisfaction(JsonObject user, JsonObject body) {
        JsonObject ticket = ticket(user, str(body, "TicketId"));
        int point = num(body, "Point", 0);
        JsonArray ratings = seed.getAsJsonObject("satisfaction").getAsJsonArray("Ratings");
        if (num(ticket, "StatusCode", 0) != 2 || ticket.has("Satisfaction") || point < 1 || point > ratings.size())
            throw new Fault(INVALID_REQUEST);
        JsonArray allowed = ratings.get(point - 1).getAsJsonObject().getAsJsonArray("Options");
        JsonArray sent = body.has("Options") && body.get("Options").isJsonArray() ? body.getAsJsonArray("Options") : new JsonArray();
        // The options are stored as the rating offers them (Title and Value); the app sends their Values.
        JsonArray options = new JsonArray();
        for (JsonElement option : sent) {
            JsonElement known = null;
            for (JsonElement choice : allowed)
                if (num(choice.getAsJsonObject(), "Value", -1) == num(option.getAsJsonObject(), "Value", -2))
                    known = choice;
            if (known == null)
                throw new Fault(INVALID_REQUEST);
            options.add(known.deepCopy());
        }
        JsonObject satisfaction = new JsonObject();
        satisfaction.addProperty("Point", point);
        satisfaction.add("Description", body.get("Description"));
        satisfaction.add("Options", options);
        ticket.add("Satisfaction", satisfaction);
        return new JsonObject();
    }

    // ---- notifications and messages ----

    private List<JsonObject> notificationsOf(JsonObject user) {
        List<JsonObject> list = select(notifications, n -> str(n, "CustomerId").equals(str(user, "CustomerId")));
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "Date")).thenComparingInt(n -> num(n, "Id", 0)).reversed());
        return list;
    }

    private JsonObject notificationPage(JsonObject user, int pageNumber) {
        JsonObject answer = page(notificationsOf(user), pageNumber, num(seed, "notificationPageSize", 20), "NotificationsList", (notification, row) -> notification(notification));
        answer.add("Count", count(notificationsOf(user)));
        answer.addProperty("NotificationsLastTime", now());
        return answer;
    }

    private JsonObject notification(JsonObject notification) {
        JsonObject answer = notification.deepCopy();
        answer.remove("CustomerId");
        return answer;
    }

    private JsonObject markAsRead(JsonObject user, JsonObject body) {
        String target = str(body, "TargetGuid");
        JsonArray types = body.has("Types") && body.get("Types").isJsonArray() ? body.getAsJsonArray("Types") : null;
        String date = str(body, "Date");
        JsonArray read = new JsonArray();
        for (JsonObject notification : notificationsOf(user))
            if (notification.get("IsNew").getAsBoolean() && (target == null || target.equals(str(notification, "TargetGuid")))
                    && (types == null || types.contains(notification.get("NotificationType")))
                    && (date == null || str(notification, "Date").compareTo(date) <= 0)) {
                notification.addProperty("IsNew", false);
                read.add(notification.get("Id"));
            }
        JsonObject answer = new JsonObject();
        answer.add("Count", count(notificationsOf(user)));
        answer.add("ReadNotifications", read);
        return answer;
    }

    private List<JsonObject> messagesOf(JsonObject user) {
        // Polls are reached through their notification, not listed with the messages.
        List<JsonObject> list = select(messages, m -> str(m, "CustomerId").equals(str(user, "CustomerId")) && !m.has("PollId"));
        list.sort(Comparator.comparing((JsonObject m) -> str(m, "Date")).thenComparingInt(m -> num(m, "Id", 0)).reversed());
        return list;
    }

    private JsonObject messagePage(JsonObject user, JsonObject body) {
        boolean newOnly = body.has("NewMessages") && body.get("NewMessages").getAsBoolean();
        List<JsonObject> list = select(messagesOf(user), m -> !newOnly || m.get("IsNew").getAsBoolean());
        JsonObject answer = page(list, num(body, "CurrentPageNumber", 1), num(seed, "messagePageSize", 20), "MessagesList", (message, row) -> messageItem(message));
        answer.add("Count", count(messagesOf(user)));
        answer.addProperty("MessagesLastTime", now());
        return answer;
    }

    private JsonObject messageItem(JsonObject message) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"Id", "Title", "Summary", "Date", "IsNew"})
            item.add(key, message.get(key));
        return item;
    }

    /** A message by MessageId, or a poll by PollId (the request models carry one of the two). */
    private JsonObject message(JsonObject user, JsonObject body) {
        String pollId = str(body, "PollId");
        for (JsonObject message : messages)
            if (str(message, "CustomerId").equals(str(user, "CustomerId"))
                    && (pollId != null ? pollId.equals(str(message, "PollId")) : num(body, "MessageId", -1) == num(message, "Id", -2)))
                return message;
        throw new Fault(NOT_FOUND);
    }

    private JsonObject messageView(JsonObject user, JsonObject body) {
        JsonObject message = message(user, body);
        message.addProperty("IsNew", false);
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"Id", "Title", "Summary", "Description", "TodoLink", "Form"})
            answer.add(key, message.get(key));
        answer.add("Count", count(messagesOf(user)));
        return answer;
    }

    private JsonObject questionnaire(JsonObject user, JsonObject body) {
        JsonObject message = message(user, body);
        JsonArray fields = body.has("Fields") && body.get("Fields").isJsonArray() ? body.getAsJsonArray("Fields") : new JsonArray();
        if (!message.has("Form") || fields.size() == 0)
            throw new Fault(INVALID_REQUEST);
        JsonObject answers = message.has("Answers") ? message.getAsJsonObject("Answers") : new JsonObject();
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            boolean known = false;
            for (JsonElement formField : message.getAsJsonObject("Form").getAsJsonArray("Fields"))
                known |= num(formField.getAsJsonObject(), "Id", -1) == num(field, "FieldId", -2);
            if (!known)
                throw new Fault(INVALID_REQUEST);
            answers.add(str(field, "FieldId"), field.get("FieldValue"));
        }
        message.add("Answers", answers);
        // An answered poll's notification is read.
        for (JsonObject notification : notificationsOf(user))
            if (message.has("PollId") && str(message, "PollId").equals(str(notification, "TargetGuid")))
                notification.addProperty("IsNew", false);
        return new JsonObject();
    }

    private JsonObject changes(JsonObject user, JsonObject body) {
        String notificationsSince = str(body, "NotificationsLastTime");
        String messagesSince = str(body, "MessagesLastTime");
        JsonObject notificationChanges = new JsonObject();
        JsonArray newNotifications = new JsonArray();
        for (JsonObject notification : notificationsOf(user))
            if (notificationsSince == null || str(notification, "Date").compareTo(notificationsSince) > 0)
                newNotifications.add(notification(notification));
        notificationChanges.add("NotificationsList", newNotifications);
        notificationChanges.add("Count", count(notificationsOf(user)));
        notificationChanges.addProperty("NotificationsLastTime", now());
        JsonObject messageChanges = new JsonObject();
        JsonArray newMessages = new JsonArray();
        for (JsonObject message : messagesOf(user))
            if (messagesSince == null || str(message, "Date").compareTo(messagesSince) > 0)
                newMessages.add(messageItem(message));
        messageChanges.add("MessagesList", newMessages);
        messageChanges.add("Count", count(messagesOf(user)));
        messageChanges.addProperty("MessagesLastTime", now());
        JsonObject answer = new JsonObject();
        answer.add("Notifications", notificationChanges);
        answer.add("Messages", messageChanges);
        return answer;
    }

    private static JsonObject count(List<JsonObject> items) {
        JsonObject count = new JsonObject();
        count.addProperty("All", items.size());
        count.addProperty("New", select(items, item -> item.get("IsNew").getAsBoolean()).size());
        return count;
    }

    // ---- profile and main screen ----

    private JsonObject changeAvatar(JsonObject user, JsonObject body) {
        String fileId = ownFile(user, str(body, "FileId"));
        // The app keeps the avatar as the picture itself, Base64 encoded (UserProfile.createAvatarBitmap).
        user.addProperty("Avatar", fileId == null ? null : Base64.getEncoder().encodeToString(fileData.get(fileId)));
        JsonObject answer = new JsonObject();
        answer.add("Avatar", user.get("Avatar"));
        return answer;
    }

    private JsonObject currentCondition(JsonObject user, JsonObject body) {
        String since = str(body, "LastTimeOfTicketSatisfaction");
        if (since != null && since.matches("\\d+"))
            since = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(since)), ZoneId.systemDefault()).format(DATE);
        JsonObject unrated = null;
        for (JsonObject ticket : tickets)
            if (str(ticket, "CustomerId").equals(str(user, "CustomerId")) && num(ticket, "StatusCode", 0) == 2 && !ticket.has("Satisfaction")
                    && (since == null || str(ticket, "ModifiedOnDateTime").compareTo(since) > 0)
                    && (unrated == null || str(ticket, "ModifiedOnDateTime").compareTo(str(unrated, "ModifiedOnDateTime")) > 0))
                unrated = ticket;
        JsonObject answer = new JsonObject();
        answer.add("Advertise", seed.get("advertise"));
        answer.add("MessagesCount", count(messagesOf(user)));
        answer.add("NotificationsCount", count(notificationsOf(user)));
        answer.add("Gamification", user.get("Gamification"));
        if (unrated != null) {
            JsonObject last = new JsonObject();
            last.addProperty("Guid", str(unrated, "TicketId"));
            last.addProperty("Title", str(unrated, "Title"));
            answer.add("LastUnratedTicket", last);
        }
        return answer;
    }

    // ---- files ----

    private String upload(StubServer.Request request) {
        JsonObject user = session(request.header("token"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(request.header("Content-Type")));
        if (!boundary.find())
            throw new Fault(INVALID_REQUEST);
        // ISO-8859-1 keeps every byte as one char, so the file bytes survive the string split.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        List<String> ids = new ArrayList<>();
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int headerEnd = part.indexOf("\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd)
                continue;
            Matcher type = Pattern.compile("Content-Type:\\s*(\\S+)").matcher(part.substring(0, headerEnd));
            String data = part.substring(headerEnd + 3);
            if (data.endsWith("\r\n"))
                data = data.substring(0, data.length() - 2);
            String id = UUID.randomUUID().toString();
            JsonObject file = new JsonObject();
            file.addProperty("Id", id);
            file.addProperty("Name", URLDecoder.decode(name.group(1), StandardCharsets.UTF_8));
            file.addProperty("ContentType", type.find() ? type.group(1) : "application/octet-stream");
            file.addProperty("Size", data.length());
            file.addProperty("CustomerId", str(user, "CustomerId"));
            files.put(id, file);
            fileData.put(id, data.getBytes(StandardCharsets.ISO_8859_1));
            ids.add(id);
        }
        if (ids.isEmpty())
            throw new Fault(INVALID_REQUEST);
        return String.join(",", ids);
    }

    /** Null for no id; otherwise the id of a file this user uploaded, or error 4. */
    private String ownFile(JsonObject user, String id) {
        if (empty(id))
            return null;
        JsonObject file = files.get(id);
        if (file == null || !str(user, "CustomerId").equals(str(file, "CustomerId")))
            throw new Fault(NOT_FOUND);
        return id;
    }

    private JsonObject file(String id) {
        JsonObject file = files.get(id);
        JsonObject model = new JsonObject();
        model.add("Id", file.get("Id"));
        model.add("Size", file.get("Size"));
        model.add("Name", file.get("Name"));
        model.addProperty("Link", link(id));
        return model;
    }

    private static String link(String id) {
        return "https://" + StubServer.PORTAL_HOST + FILES + id;
    }

    private StubServer.Reply download(String id) {
        JsonObject file = files.get(id);
        if (file == null)
            return StubServer.Reply.status(404);
        return new StubServer.Reply(200, str(file, "ContentType"), fileData.get(id));
    }

    // ---- for tests: what the outside world would do ----

    /** The one-time code "sent by SMS" to the user with this user name or mobile number, or null. */
    public synchronized String sentOtp(String identifier) {
        JsonObject user = findUser(identifier);
        String[] sent = user == null ? null : otps.get(str(user, "CustomerId"));
        return sent == null ? null : sent[0];
    }

    /** Support staff answers a ticket: a reply and a NEW_COMMENT notification for its customer. */
    public synchronized void staffReply(String ticketId, String text) {
        for (JsonObject ticket : tickets)
            if (str(ticket, "TicketId").equals(ticketId)) {
                JsonObject reply = newReply(ticket, text, false, null);
                JsonObject staff = new JsonObject();
                staff.addProperty("Id", "staff-1");
                staff.addProperty("Name", str(ticket, "OwnerIdName"));
                reply.add("Customer", staff);
                int id = 0;
                for (JsonObject notification : notifications)
                    id = Math.max(id, num(notification, "Id", 0));
                JsonObject notification = new JsonObject();
                notification.addProperty("Id", id + 1);
                notification.addProperty("CustomerId", str(ticket, "CustomerId"));
                notification.addProperty("TargetGuid", ticketId);
                notification.addProperty("Description", "New reply on ticket " + str(ticket, "TicketNumber"));
                notification.addProperty("Date", now());
                notification.addProperty("NotificationType", 1);
                notification.addProperty("IsNew", true);
                notifications.add(notification);
                return;
            }
        throw new IllegalArgumentException(ticketId);
    }

    /** A copy of the stored ticket with this TicketId (its Replies and Satisfaction as stored), or null. */
    public synchronized JsonObject storedTicket(String ticketId) {
        for (JsonObject ticket : tickets)
            if (str(ticket, "TicketId").equals(ticketId))
                return ticket.deepCopy();
        return null;
    }

    /** A copy of the user's stored tickets, in the order they were stored. */
    public synchronized List<JsonObject> storedTickets(String customerId) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject ticket : select(tickets, t -> str(t, "CustomerId").equals(customerId)))
            copies.add(ticket.deepCopy());
        return copies;
    }

    /** The bytes of an uploaded or seeded file, or null. */
    public synchronized byte[] storedFile(String id) {
        return fileData.get(id);
    }

    /** The session ends on the server (as when the user's login is revoked): its token gets error 2. */
    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    /** Whether the token is a live session (not logged out or replaced). */
    public synchronized boolean hasSession(String token) {
        return sessions.containsKey(token);
    }

    /** The avatar the server holds for the user (Base64 of the picture), or null. */
    public synchronized String avatar(String username) {
        return str(findUser(username), "Avatar");
    }

    /** The answers stored for a message (by Id) or a poll (by PollId), FieldId -> FieldValue, or null. */
    public synchronized JsonObject answers(String messageIdOrPollId) {
        for (JsonObject message : messages)
            if (messageIdOrPollId.equals(str(message, "PollId")) || messageIdOrPollId.equals(str(message, "Id")))
                return message.has("Answers") ? message.getAsJsonObject("Answers").deepCopy() : null;
        throw new IllegalArgumentException(messageIdOrPollId);
    }

    /** The push SubscriptionIds of the user's live sessions. */
    public synchronized List<String> pushSubscriptions(String username) {
        List<String> ids = new ArrayList<>();
        subscriptions.forEach((token, id) -> {
            String[] session = sessions.get(token);
            if (session != null && session[0].equals(str(findUser(username), "CustomerId")))
                ids.add(id);
        });
        return ids;
    }

    // ---- helpers ----

    private JsonObject userById(String customerId) {
        for (JsonObject user : users)
            if (str(user, "CustomerId").equals(customerId))
                return user;
        throw new Fault(NOT_FOUND);
    }

    private static JsonObject customer(JsonObject user) {
        JsonObject customer = new JsonObject();
        customer.add("Id", user.get("CustomerId"));
        customer.add("Name", user.get("FullName"));
        return customer;
    }

    /** One page (1-based) of items, as {<listName>, Count, Range{Start, End}}; map gets each item and its 1-based row. */
    private static JsonObject page(List<JsonObject> all, int pageNumber, int size, String listName, BiFunction<JsonObject, Integer, JsonObject> map) {
        int start = Math.min(Math.max(pageNumber - 1, 0) * size, all.size());
        int end = Math.min(start + size, all.size());
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++)
            items.add(map.apply(all.get(i), i + 1));
        JsonObject range = new JsonObject();
        range.addProperty("Start", start + 1);
        range.addProperty("End", end);
        JsonObject answer = new JsonObject();
        answer.add(listName, items);
        answer.addProperty("Count", all.size());
        answer.add("Range", range);
        return answer;
    }

    private static List<JsonObject> select(List<JsonObject> items, Predicate<JsonObject> test) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject item : items)
            if (test.test(item))
                selected.add(item);
        return selected;
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        for (JsonElement element : array)
            list.add(element.getAsJsonObject());
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int num(JsonObject object, String key, int otherwise) {
        JsonElement value = object.get(key);
        try {
            return value == null || value.isJsonNull() ? otherwise : value.getAsInt();
        } catch (NumberFormatException e) {
            throw new Fault(INVALID_REQUEST);
        }
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** An error answered with the ServerError body. */
    static final class Fault extends RuntimeException {
        final int code;

        Fault(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }
}
