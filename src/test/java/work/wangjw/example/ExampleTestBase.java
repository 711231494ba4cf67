/*
 * Gives every subclass a MockMvc wired to the full example application, plus two helpers that
 * reduce requests to strings. login returns only the token, and call merges status and body into
 * one value, so each assertion compares a single string.
 */
package work.wangjw.example;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.jayway.jsonpath.JsonPath;

/**
 * @Description: 测试基类：通过MockMvc调用示例应用
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ExampleTestBase {
    @Autowired
    MockMvc mockMvc;

    /**
     * Logs in through POST /login and returns the token.
     */
    String login(String id) throws Exception {
        // The status is not checked; if the body has no tokenValue, JsonPath.read throws.
        String body = mockMvc.perform(post("/login").param("id", id)).andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.tokenValue");
    }

    /**
     * The status and body of a request, with the token header when one is given.
     */
    String call(MockHttpServletRequestBuilder request, String token) throws Exception {
        if (token != null) {
            // auth is the header name the library reads, matching the tokenName that login
            // returns. With a null token no header is sent, which the library treats as not logged
            // in.
            request.header("auth", token);
        }
        MockHttpServletResponse response = mockMvc.perform(request).andReturn().getResponse();
        // Status 401 with body NotLoginException gives "401 NotLoginException".
        return response.getStatus() + " " + response.getContentAsString();
    }
}
