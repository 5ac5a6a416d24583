package com.lordarex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the comic server ({@code comics.service.example}): comic books, their chapter
 * lists, each chapter's pictures (small solid PNGs drawn here) from stubs/data/comics.json; and for
 * the analytics and feedback servers, which keep what they receive.
 */
public class ComicRoutes {
  static final String HOST = "comics.service.example";

  static class Chapter {
    String cid;
    String title;
    int pages;
  }

  static class Comic {
    String bid;
    String title;
    String authorName;
    String categoryName;
    String intro;
    Integer status;
    List<Chapter> chapters;
  }

  private final List<Comic> comics =
      StubServer.load("comics.json", new TypeToken<List<Comic>>() {}.getType());
  /** Analytics events received, merged by type and item. */
  private final List<Map<String, Object>> events = new ArrayList<>();
  private final List<JsonElement> feedback = new ArrayList<>();

  public static void register(StubServer server) {
    ComicRoutes routes = new ComicRoutes();
    server.on(HOST, "comic/book", routes::book);
    server.on(HOST, "comic/chapters", routes::chapters);
    server.on(HOST, "comic/content", routes::content);
    server.onRaw(HOST, "comic/pic", routes::picture);
    server.on("ugrowth.service.example", "events", routes::events);
    server.on("feedback.service.example", "feedback", routes::feedback);
  }

  private Comic comic(String bid) throws StubServer.StubError {
    for (Comic comic : comics) {
      if (comic.bid.equals(bid)) {
        return comic;
      }
    }
    throw new StubServer.StubError(404, "漫画不存在");
  }

  private Object book(StubServer.Request request) throws StubServer.StubError {
    Comic comic = comic(request.param("bid"));
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("bid", comic.bid);
    data.put("title", comic.title);
    data.put("authorName", comic.authorName);
    data.put("categoryName", comic.categoryName);
    data.put("intro", comic.intro);
    data.put("status", comic.status);
    data.put("chapterSize", comic.chapters.size());
    data.put("latestChapter", comic.chapters.get(comic.chapters.size() - 1).title);
    return data;
  }

  private Object chapters(StubServer.Request request) throws StubServer.StubError {
    Comic comic = comic(request.param("bid"));
    List<Map<String, Object>> list = new ArrayList<>();
    for (int i = 0; i < comic.chapters.size(); i++) {
      Chapter chapter = comic.chapters.get(i);
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("cid", chapter.cid);
      item.put("bid", comic.bid);
      item.put("title", chapter.title);
      item.put("prevCid", i > 0 ? comic.chapters.get(i - 1).cid : null);
      item.put("nextCid", i + 1 < comic.chapters.size() ? comic.chapters.get(i + 1).cid : null);
      item.put("pic", pictureUrl(chapter.cid, 0));
      list.add(item);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("chapters", list);
    return data;
  }

  private Object content(StubServer.Request request) throws StubServer.StubError {
    Comic comic = comic(request.param("bid"));
    for (Chapter chapter : comic.chapters) {
      if (chapter.cid.equals(request.param("cid"))) {
        List<String> pics = new ArrayList<>();
        for (int page = 0; page < chapter.pages; page++) {
          pics.add(pictureUrl(chapter.cid, page));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cid", chapter.cid);
        data.put("bid", comic.bid);
        data.put("title", chapter.title);
        data.put("pics", pics);
        return data;
      }
    }
    throw new StubServer.StubError(404, "章节不存在");
  }

  private static String pictureUrl(String cid, int page) {
    return "https://" + HOST + "/comic/pic?cid=" + cid + "&page=" + page;
  }

  /** A 60x80 PNG of one colour, computed from the chapter and page. */
  private StubServer.Raw picture(StubServer.Request request) {
    int rgb = ((request.param("cid", "") + "/" + request.intParam("page", 0)).hashCode() & 0x7f7f7f) | 0x404040;
    return new StubServer.Raw("image/png", solidPng(60, 80, rgb));
  }

  /** POST: keeps the events (adding values of the same type and item); GET: what was kept. */
  private synchronized Object events(StubServer.Request request) {
    if ("POST".equals(request.method)) {
      for (JsonElement element : request.json().getAsJsonArray("events")) {
        String type = element.getAsJsonObject().get("typeId").getAsString();
        String item = element.getAsJsonObject().get("itemId").getAsString();
        int value = element.getAsJsonObject().get("value").getAsInt();
        Map<String, Object> kept = null;
        for (Map<String, Object> event : events) {
          if (event.get("typeId").equals(type) && event.get("itemId").equals(item)) {
            kept = event;
          }
        }
        if (kept == null) {
          kept = new LinkedHashMap<>();
          kept.put("typeId", type);
          kept.put("itemId", item);
          kept.put("value", 0);
          events.add(kept);
        }
        kept.put("value", (Integer) kept.get("value") + value);
      }
      return events.size();
    }
    return events;
  }

  private synchronized Object feedback(StubServer.Request request) {
    if ("POST".equals(request.method)) {
      feedback.add(request.json());
      return feedback.size();
    }
    return feedback;
  }

  static byte[] solidPng(int width, int height, int rgb) {
    try {
      ByteArrayOutputStream pixels = new ByteArrayOutputStream();
      try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
        for (int y = 0; y < height; y++) {
          deflater.write(0);
          for (int x = 0; x < width; x++) {
            deflater.write(rgb >> 16);
            deflater.write(rgb >> 8);
            deflater.write(rgb);
          }
        }
      }
      ByteArrayOutputStream header = new ByteArrayOutputStream();
      DataOutputStream ihdr = new DataOutputStream(header);
      ihdr.writeInt(width);
      ihdr.writeInt(height);
      ihdr.write(new byte[] {8, 2, 0, 0, 0});
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
      chunk(png, "IHDR", header.toByteArray());
      chunk(png, "IDAT", pixels.toByteArray());
      chunk(png, "IEND", new byte[0]);
      return png.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
    DataOutputStream out = new DataOutputStream(png);
    out.writeInt(data.length);
    out.writeBytes(type);
    out.write(data);
    CRC32 crc = new CRC32();
    crc.update(type.getBytes("US-ASCII"));
    crc.update(data);
    out.writeInt((int) crc.getValue());
  }
}
