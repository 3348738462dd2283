package com.telberen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrador.app.manager.util.ScreenUtil;
import com.telberen.signature.HttpHsSignature;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The small mains of the camera-cloud SDK's helpers (and ScreenUtil's empty one). */
public class MainsTest {

    interface Main {
        void run(String[] args) throws Exception;
    }

    private static String out(Main main) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            main.run(new String[0]);
        } finally {
            System.setOut(old);
        }
        return bytes.toString("UTF-8").replace("\r", "");
    }

    @Test
    public void xml() throws Exception {
        assertEquals("<str1>android_1&amp;</str1>\n<str2>a8:15:4d:13:26:66</str2>\n<str3>0</str3>\n<str4>WPA-PSK/WPA2-PSK</str4>\n"
                + "<str5>5</str5>\n\nandroid_1&\na8:15:4d:13:26:66\n0\nWPA-PSK/WPA2-PSK\n5\n", out(HSxml::main));
        assertEquals("<test>11.11</test><xxx><id>0</id><haha>nihao0</haha></xxx><xxx><id>1</id><haha>nihao1</haha></xxx>"
                + "<xxx><id>2</id><haha>nihao2</haha></xxx>\n11.11\n0, nihao0\n1, nihao1\n2, nihao2\n", out(SimpleXmlObject::main));
    }

    @Test
    public void signatureAndScreenUtil() throws Exception {
        String out = out(HttpHsSignature::main);
        // the test signs with the current date; the second line is HMAC-SHA1("hello world", key "secret") in Base64
        assertTrue(out, out.matches("HttpHsSignature Test:\nsignature: [A-Za-z0-9+/]{27}=\nAzdu5617v87umGYEOaTYsSUSKlo=\n"));
        assertEquals("", out(ScreenUtil::main));
    }
}
