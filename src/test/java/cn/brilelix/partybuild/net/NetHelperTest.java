/*
 * Checks NetHelper's form post and plain get against the local PartyServer started in setUp. A
 * correct seeded login answers status 1 with the member's name and a non-empty token, and a wrong
 * password answers status 0 with an error desc. A request to a closed port gives empty text.
 */
package cn.brilelix.partybuild.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.server.PartyServer;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {
    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        PartyServer.start();
        retrofit = new RetrofitUtil(RuntimeEnvironment.getApplication()).setRetrofit();
    }

    private JSONObject login(String account, String password) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        // postByFieldMap returns the raw body text, which is parsed here so each test can read
        // status, desc and data.
        return new JSONObject(NetHelper.postByFieldMap(Constants.login, retrofit, map));
    }

    @Test
    public void loginOfSeededMemberAnswersUserAndToken() throws Exception {
        JSONObject answer = login("zhangwei", "123456");
        assertEquals(1, answer.optInt("status"));
        assertEquals("张伟", answer.getJSONObject("data").optString("personName"));
        assertTrue(answer.getJSONObject("data").optString("token").length() > 0);
    }

    @Test
    public void wrongPasswordIsRefusedWithDesc() throws Exception {
        JSONObject answer = login("zhangwei", "bad");
        assertEquals(0, answer.optInt("status"));
        assertEquals("用户名或密码错误", answer.optString("desc"));
    }

    @Test
    public void unreachableServerGivesEmptyText() {
        // Nothing listens on port 1 of loopback, and the helper's answer for that failed request
        // is expected to be the empty string.
        assertEquals("", NetHelper.getNoField("http://127.0.0.1:1/none", retrofit));
    }
}
