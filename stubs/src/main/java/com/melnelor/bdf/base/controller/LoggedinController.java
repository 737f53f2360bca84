// Stand-in for the maker's base framework (com.melnelor.bdf), which can't be had: JSON replies through Jackson.
package com.melnelor.bdf.base.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnelor.bdf.base.session.SessionContent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Base of the controllers: JSON replies and the signed-in user's session content.
 */
public class LoggedinController {

    @Resource
    private ObjectMapper objectMapper;

    protected String success(Object data) {
        return toJson(reply(true, null, data));
    }

    protected void writeJson(HttpServletResponse response, Object object) throws IOException {
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(toJson(object));
    }

    protected void writeOk(HttpServletResponse response, String message) {
        writeOk(response, message, null);
    }

    protected void writeOk(HttpServletResponse response, String message, Object data) {
        writeReply(response, reply(true, message, data));
    }

    protected void writeError(HttpServletResponse response, String message) {
        writeReply(response, reply(false, message, null));
    }

    protected SessionContent getSessionContent(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        Object content = session == null ? null : session.getAttribute(SessionContent.class.getName());
        return content == null ? new SessionContent() : (SessionContent) content;
    }

    private Map<String, Object> reply(boolean success, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("success", success);
        if (message != null) {
            reply.put("message", message);
        }
        reply.put("data", data);
        return reply;
    }

    private void writeReply(HttpServletResponse response, Map<String, Object> reply) {
        try {
            writeJson(response, reply);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String toJson(Object object) {
        try {
            return objectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
