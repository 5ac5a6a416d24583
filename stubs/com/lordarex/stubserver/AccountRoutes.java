package com.lordarex.stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the account server (account.bookapp.example) and its captcha host: the one stub
 * user, signed in by phone and SMS code, and its account (money, coins, commission, phone,
 * WeChat). Data: stubs/data/account.json. The state lives in this instance.
 */
public class AccountRoutes {
  public static final String HOST = "account.bookapp.example";
  /** Requests for a code per phone that go without a captcha. */
  static final int FREE_CODE_REQUESTS = 3;

  private static AccountRoutes current;

  private final Random random = new Random();
  final Data data;
  private final Set<String> tokens = new HashSet<>();
  private final Map<String, String> smsCodes = new HashMap<>();
  private final Map<String, Integer> codeRequests = new HashMap<>();
  private final Map<String, String> captchas = new HashMap<>();
  private final Map<String, String> captchaPhones = new HashMap<>();

  /** stubs/data/account.json. */
  public static class Data {
    JsonObject user;
    JsonObject account;
    List<JsonObject> withdrawals;
    JsonObject limitation;
    String weixinAppid;
    JsonObject commissionLimitation;
    List<JsonObject> commissionRecords;
    public JsonObject bonusPool;
    List<JsonObject> adMissions;
    List<JsonObject> saleRank;
  }

  /** Reward videos watched per ad tag; each counts towards the items that ask for videos. */
  private final Map<String, Integer> videosWatched = new HashMap<>();
  /** The balance changes per kind (0 money, 1 coins), oldest first. */
  private final Map<Integer, List<JsonObject>> history = new HashMap<>();
  /** The ad missions whose coins were granted. */
  private final Set<Integer> adMissionsDone = new HashSet<>();

  /** The day of the user's last check-in to the bonus pool. */
  private String checkedInOn;

  /** The day the income was last shown (the show-income reward is once a day). */
  private String wealthShownOn;

  /** Withdrawals to WeChat per amount, against the item's left count. */
  private final Map<Integer, Integer> moneyWithdrawals = new HashMap<>();

  private AccountRoutes() {
    data = StubServer.load("account.json", Data.class);
    history.put(2, new ArrayList<>(data.commissionRecords));
  }

  /** The routes of the server started last (tests read the codes it sent). */
  public static AccountRoutes current() {
    return current;
  }

  public static AccountRoutes register(StubServer server) {
    AccountRoutes routes = new AccountRoutes();
    current = routes;
    server.on(HOST, "request_phone_code", routes::requestPhoneCode);
    server.on(HOST, "phone_code_captcha", routes::phoneCodeCaptcha);
    server.onRaw("*", "get_captcha.do", routes::captchaImage);
    server.on(HOST, "phone_login", routes::phoneLogin);
    server.on(HOST, "task_account", request -> routes.checkUser(request).account());
    server.on(HOST, "bind_phone", routes::bindPhone);
    server.on(HOST, "withdraw_list", routes::withdrawList);
    server.on(HOST, "withdraw_limitation", routes::withdrawLimitation);
    server.on(HOST, "withdraw_money", routes::withdrawMoney);
    server.on(HOST, "withdraw_book_coins", routes::withdrawBookCoins);
    server.on(HOST, "bind_weixin", routes::bindWeixin);
    server.on(HOST, "video_watched", routes::videoWatched);
    server.on(HOST, "exchange_money", routes::exchangeMoney);
    server.on(HOST, "commission_limitation", request -> routes.checkUser(request).data.commissionLimitation);
    server.on(HOST, "withdraw_commission", routes::withdrawCommission);
    server.on(HOST, "commission_book_coins", routes::commissionBookCoins);
    server.on(HOST, "bonus_pool", routes::bonusPool);
    server.on(HOST, "bonus_rank", request -> {
      Map<String, Object> answer = new HashMap<>();
      answer.put("bonusPoolRank", routes.data.bonusPool.get("rank"));
      return answer;
    });
    server.on(HOST, "checkin", routes::checkin);
    server.on(HOST, "ad_missions", request -> {
      routes.checkUser(request);
      List<JsonObject> list = new ArrayList<>();
      for (JsonObject mission : routes.data.adMissions) {
        JsonObject item = mission.deepCopy();
        item.addProperty("finished", routes.adMissionsDone.contains(mission.get("id").getAsInt()));
        list.add(item);
      }
      return list;
    });
    server.on(HOST, "ad_mission_reward", routes::adMissionReward);
    server.on(HOST, "sale_rank", request -> {
      int gender = request.intParam("gender", 1);
      List<JsonObject> list = new ArrayList<>();
      for (JsonObject book : routes.data.saleRank) {
        if (book.get("gender").getAsInt() == gender) {
          list.add(book);
        }
      }
      list.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
      return list;
    });
    server.onRaw(HOST, "book_share_rule.html", request -> new StubServer.Raw("text/html; charset=utf-8",
        "<html><body><h3>赚钱攻略</h3><p>分享好书，好友购买后即得佣金。</p></body></html>"
            .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    server.on(HOST, "show_wealth", routes::showWealth);
    server.on(HOST, "history", request -> {
      routes.checkUser(request);
      List<JsonObject> list = new ArrayList<>(routes.history.getOrDefault(request.intParam("type", 0), new ArrayList<>()));
      java.util.Collections.reverse(list);
      return list;
    });
    server.onRaw(HOST, "help.html", request -> new StubServer.Raw("text/html; charset=utf-8",
        "<html><body><h3>帮助中心</h3><p>金币每日按汇率兑换成零钱，零钱可提现到微信。</p></body></html>"
            .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    return routes;
  }

  /** The last SMS code sent to {@code phone}, or null. */
  public String smsCode(String phone) {
    return smsCodes.get(phone);
  }

  /** The text of the captcha named by {@code token}. */
  public String captcha(String token) {
    return captchas.get(token);
  }

  /** The data as it stands (a test's own changes). */
  public Data data() {
    return data;
  }

  /** The account as it stands (a copy). */
  public JsonObject account() {
    return data.account.deepCopy();
  }

  /** Sets one of the account's fields (a test's own call, e.g. "isVip"). */
  public void set(String field, Object value) {
    data.account.add(field, StubServer.GSON.toJsonTree(value));
  }

  int intField(String field) {
    return data.account.get(field).getAsInt();
  }

  void addTo(String field, int delta) {
    data.account.addProperty(field, intField(field) + delta);
  }

  /** Changes the money or coins balance and records the change. */
  void change(String field, int delta, String title) {
    addTo(field, delta);
    JsonObject item = new JsonObject();
    item.addProperty("title", title);
    item.addProperty("amount", delta);
    item.addProperty("createdOn", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    history.computeIfAbsent("coins".equals(field) ? 1 : "commission".equals(field) ? 2 : 0,
        k -> new ArrayList<>()).add(item);
  }

  /** Refuses a request that does not carry the signed-in user's uid and token. */
  AccountRoutes checkUser(StubServer.Request request) throws StubServer.StubError {
    String token = request.param("token");
    if (token == null || !tokens.contains(token)
        || !String.valueOf(data.user.get("uid").getAsLong()).equals(request.param("uid"))) {
      throw new StubServer.StubError(20009, "请先登录");
    }
    return this;
  }

  private Object requestPhoneCode(StubServer.Request request) throws StubServer.StubError {
    String phone = checkPhone(request.param("phone"));
    int count = codeRequests.merge(phone, 1, Integer::sum);
    if (count > FREE_CODE_REQUESTS) {
      String captcha = request.param("captcha");
      String token = null;
      for (Map.Entry<String, String> e : captchaPhones.entrySet()) {
        if (e.getValue().equals(phone) && captchas.get(e.getKey()).equalsIgnoreCase(String.valueOf(captcha))) {
          token = e.getKey();
        }
      }
      if (token == null) {
        throw new StubServer.StubError(2006, captcha == null ? "请输入图形验证码" : "图形验证码错误");
      }
      captchas.remove(token);
      captchaPhones.remove(token);
    }
    // The six-digit code is only kept here for smsCode(phone) and checkCode to read; no text
    // message is sent, as a real phone-code service would do.
    smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
    Map<String, Object> answer = new HashMap<>();
    answer.put("requestIntervalSeconds", 60);
    return answer;
  }

  private Object phoneCodeCaptcha(StubServer.Request request) throws StubServer.StubError {
    String phone = checkPhone(request.param("phone"));
    String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    captchas.put(token, String.format("%04d", random.nextInt(10000)));
    captchaPhones.put(token, phone);
    Map<String, Object> answer = new HashMap<>();
    answer.put("token", token);
    return answer;
  }

  /**
   * Answers a known token with an 80×30 PNG of one flat colour and no digits drawn, so the code
   * can be read only through captcha(token), whereas a real captcha image shows the code it asks
   * for.
   */
  private StubServer.Raw captchaImage(StubServer.Request request) throws StubServer.StubError {
    if (!captchas.containsKey(request.param("token", ""))) {
      throw new StubServer.StubError(404, "no such captcha");
    }
    BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 80; x++) {
      for (int y = 0; y < 30; y++) {
        image.setRGB(x, y, 0x4A90D9);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(image, "png", out);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return new StubServer.Raw("image/png", out.toByteArray());
  }

  private Object phoneLogin(StubServer.Request request) throws StubServer.StubError {
    String phone = checkCode(request);
    String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    tokens.add(token);
    if (!data.account.has("phone") || data.account.get("phone").isJsonNull()) {
      data.account.addProperty("phone", phone);
    }
    Map<String, Object> user = new HashMap<>();
    user.put("uid", data.user.get("uid").getAsLong());
    user.put("token", token);
    return user;
  }

  private Object bindPhone(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    String phone = checkCode(request);
    boolean first = !data.account.has("phone") || data.account.get("phone").isJsonNull();
    data.account.addProperty("phone", phone);
    Map<String, Object> bonus = new HashMap<>();
    bonus.put("money", first ? 100 : 0);
    bonus.put("duration", 0);
    if (first) {
      addTo("money", 100);
    }
    return bonus;
  }

  private Object withdrawList(StubServer.Request request) throws StubServer.StubError {
    boolean mine = "true".equals(request.param("mine"));
    long uid = mine ? checkUser(request).data.user.get("uid").getAsLong() : 0;
    int type = request.intParam("type", -1);
    List<JsonObject> list = new ArrayList<>();
    for (int i = data.withdrawals.size() - 1; i >= 0; i--) {
      JsonObject order = data.withdrawals.get(i);
      if (!mine || order.get("uid").getAsLong() == uid && (type < 0 || order.get("type").getAsInt() == type)) {
        list.add(order);
      }
    }
    return list;
  }

  private Object withdrawLimitation(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    JsonObject limitation = data.limitation.deepCopy();
    int monthly = 0;
    String month = new SimpleDateFormat("yyyy-MM").format(new Date());
    for (JsonObject order : data.withdrawals) {
      if (order.get("uid").getAsLong() == data.user.get("uid").getAsLong() && order.get("type").getAsInt() == 0
          && order.get("createdOn").getAsString().startsWith(month)) {
        monthly += order.get("money").getAsInt();
      }
    }
    limitation.addProperty("withdrawMoneyMonthly", monthly);
    for (com.google.gson.JsonElement e : limitation.getAsJsonArray("moneyItems")) {
      JsonObject item = e.getAsJsonObject();
      int money = item.get("money").getAsInt();
      item.addProperty("videoWatchCount", Math.min(item.get("videoCount").getAsInt(),
          watched()));
      item.addProperty("videoLeftSeconds", 0);
      int left = item.get("withdrawLeftCount").getAsInt();
      if (left > 0) {
        item.addProperty("withdrawLeftCount", Math.max(0, left - moneyWithdrawals.getOrDefault(money, 0)));
      }
    }
    return limitation;
  }

  private int watched() {
    return videosWatched.values().stream().mapToInt(Integer::intValue).sum();
  }

  /** The money item of {@code money} cents, or a refusal. */
  private JsonObject moneyItem(int money) throws StubServer.StubError {
    for (com.google.gson.JsonElement e : data.limitation.getAsJsonArray("moneyItems")) {
      if (e.getAsJsonObject().get("money").getAsInt() == money) {
        return e.getAsJsonObject();
      }
    }
    throw new StubServer.StubError(20013, "不支持的提现金额");
  }

  private Object withdrawMoney(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    int money = request.intParam("money", 0);
    JsonObject item = moneyItem(money);
    if (!data.weixinAppid.equals(request.param("wx_appid")) || request.param("realname", "").isEmpty()) {
      throw new StubServer.StubError(20013, "参数错误");
    }
    if (!data.account.get("weixinBound").getAsBoolean()) {
      throw new StubServer.StubError(20008, "请先绑定微信");
    }
    if (watched() < item.get("videoCount").getAsInt()) {
      throw new StubServer.StubError(20015, "请先观看视频");
    }
    int left = item.get("withdrawLeftCount").getAsInt();
    if (left >= 0 && moneyWithdrawals.getOrDefault(money, 0) >= left) {
      throw new StubServer.StubError(20016, "该金额提现次数已用完");
    }
    JsonObject order = withdraw(0, "money", money, 0);
    moneyWithdrawals.merge(money, 1, Integer::sum);
    return order;
  }

  private Object withdrawBookCoins(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    int money = request.intParam("money", 0);
    int bookCoins = request.intParam("bookCoins", 0);
    boolean offered = false;
    for (com.google.gson.JsonElement e : data.limitation.getAsJsonArray("bookCoinsList")) {
      offered |= e.getAsJsonObject().get("money").getAsInt() == money
          && e.getAsJsonObject().get("bookCoins").getAsInt() == bookCoins;
    }
    if (!offered) {
      throw new StubServer.StubError(20013, "不支持的兑换");
    }
    return withdraw(2, "money", money, bookCoins);
  }

  private Object bindWeixin(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    if (!data.weixinAppid.equals(request.param("wx_appid")) || !request.param("wx_code", "").startsWith("wx_code_")) {
      throw new StubServer.StubError(20017, "微信授权失败");
    }
    data.account.addProperty("weixinBound", true);
    return true;
  }

  /** The ad network's report that the user watched a reward video of {@code tag}. */
  private Object videoWatched(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    videosWatched.merge(request.param("tag", ""), 1, Integer::sum);
    return true;
  }

  private Object exchangeMoney(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    int coins = request.intParam("coins", 0);
    int rate = intField("coinsRate");
    if (coins <= 0 || coins > intField("coins")) {
      throw new StubServer.StubError(20018, "金币不足");
    }
    int money = coins * 100 / rate;
    if (money != request.intParam("money", -1)) {
      throw new StubServer.StubError(20019, "汇率已变化，请刷新");
    }
    change("coins", -coins, "兑换零钱");
    change("money", money, "金币兑换");
    Map<String, Object> answer = new HashMap<>();
    answer.put("coins", coins);
    answer.put("money", money);
    return answer;
  }

  private Object showWealth(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    if (today.equals(wealthShownOn)) {
      throw new StubServer.StubError(20020, "今日已领取晒收入奖励");
    }
    wealthShownOn = today;
    change("coins", 50, "晒收入奖励");
    Map<String, Object> answer = new HashMap<>();
    answer.put("coins", 50);
    answer.put("extraId", 0);
    answer.put("extraCoins", 0);
    return answer;
  }

  private Object withdrawCommission(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    int money = request.intParam("money", 0);
    if (!data.weixinAppid.equals(request.param("wx_appid")) || request.param("realname", "").isEmpty()) {
      throw new StubServer.StubError(20013, "参数错误");
    }
    if (money < data.commissionLimitation.get("minWXMoney").getAsInt()) {
      throw new StubServer.StubError(20013, "提现金额过低");
    }
    if (!data.account.get("weixinBound").getAsBoolean()) {
      throw new StubServer.StubError(20008, "请先绑定微信");
    }
    return withdraw(1, "commission", money, 0);
  }

  private Object commissionBookCoins(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    int money = request.intParam("money", 0);
    int bookCoins = request.intParam("bookCoins", 0);
    if (bookCoins != money) {
      throw new StubServer.StubError(20013, "兑换比例错误");
    }
    return withdraw(2, "commission", money, bookCoins);
  }

  private static String today() {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
  }

  /** The pool, with the check-ins of the signed-in user (none for others). */
  private JsonObject bonusPool(StubServer.Request request) {
    boolean signedIn;
    try {
      checkUser(request);
      signedIn = true;
    } catch (StubServer.StubError e) {
      signedIn = false;
    }
    JsonObject pool = new JsonObject();
    pool.add("money", data.bonusPool.get("money"));
    pool.add("fullCheckinDays", data.bonusPool.get("fullCheckinDays"));
    pool.addProperty("checkinDays", signedIn ? data.bonusPool.get("checkinDays").getAsInt() : 0);
    pool.addProperty("checkinToday", signedIn && today().equals(checkedInOn));
    return pool;
  }

  private Object checkin(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    if (today().equals(checkedInOn)) {
      throw new StubServer.StubError(20021, "今日已签到");
    }
    checkedInOn = today();
    int days = data.bonusPool.get("checkinDays").getAsInt() + 1;
    boolean full = days >= data.bonusPool.get("fullCheckinDays").getAsInt();
    data.bonusPool.addProperty("checkinDays", days);
    int money = full ? data.bonusPool.get("fullDayMoney").getAsInt() : 0;
    int coins = full ? 0 : data.bonusPool.get("dayCoins").getAsInt();
    if (money > 0) {
      change("money", money, "奖金池分红");
      data.bonusPool.addProperty("money", data.bonusPool.get("money").getAsInt() - money);
    } else {
      change("coins", coins, "奖金池签到");
    }
    Map<String, Object> answer = new HashMap<>();
    answer.put("money", money);
    answer.put("coins", coins);
    answer.put("bonusPool", bonusPool(request));
    answer.put("extraId", 0);
    answer.put("extraCoins", 0);
    return answer;
  }

  /** Grants an ad mission's coins once its video was reported watched (tag ad_mission_ID). */
  private Object adMissionReward(StubServer.Request request) throws StubServer.StubError {
    checkUser(request);
    int id = request.intParam("id", 0);
    JsonObject mission = null;
    for (JsonObject m : data.adMissions) {
      if (m.get("id").getAsInt() == id) {
        mission = m;
      }
    }
    if (mission == null) {
      throw new StubServer.StubError(20022, "没有这个任务");
    }
    if (adMissionsDone.contains(id)) {
      throw new StubServer.StubError(20023, "任务已完成");
    }
    if (videosWatched.getOrDefault("ad_mission_" + id, 0) <= 0) {
      throw new StubServer.StubError(20015, "请先观看视频");
    }
    adMissionsDone.add(id);
    int coins = mission.get("coins").getAsInt();
    change("coins", coins, mission.get("title").getAsString());
    Map<String, Object> answer = new HashMap<>();
    answer.put("coins", coins);
    answer.put("money", 0);
    return answer;
  }

  /** Records a withdrawal of the user and lowers {@code field} (money or commission) by its amount. */
  JsonObject withdraw(int type, String field, int money, int bookCoins) throws StubServer.StubError {
    if (data.account.has("blacklisted") && data.account.get("blacklisted").getAsBoolean()) {
      throw new StubServer.StubError(20010, "账户异常，暂时无法提现");
    }
    if (money <= 0) {
      throw new StubServer.StubError(20013, "金额错误");
    }
    if (money > intField(field)) {
      throw new StubServer.StubError(20014, "余额不足");
    }
    change(field, -money, type == 0 ? "提现到微信" : type == 1 ? "佣金提现到微信" : "兑换书币");
    JsonObject order = new JsonObject();
    order.addProperty("id", data.withdrawals.size() + 1);
    order.addProperty("uid", data.user.get("uid").getAsLong());
    order.addProperty("nickname", data.user.get("nickname").getAsString());
    order.addProperty("type", type);
    order.addProperty("money", money);
    order.addProperty("bookCoins", bookCoins);
    order.addProperty("createdOn", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    data.withdrawals.add(order);
    return order;
  }

  /** Checks the request's phone and SMS code against the one sent; the code is used up. */
  String checkCode(StubServer.Request request) throws StubServer.StubError {
    String phone = checkPhone(request.param("phone"));
    String sent = smsCodes.get(phone);
    if (sent == null || !sent.equals(request.param("code"))) {
      throw new StubServer.StubError(2007, "验证码错误");
    }
    smsCodes.remove(phone);
    return phone;
  }

  private static String checkPhone(String phone) throws StubServer.StubError {
    if (phone == null || !phone.matches("1\\d{10}")) {
      throw new StubServer.StubError(2005, "手机号格式错误");
    }
    return phone;
  }
}
