package com.telberen.apicreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telberen.client.Initial;
import com.telberen.client.InitialMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The camera-cloud SDK's generators, run on a copy of src/main/sdk (templates and sample protos). */
public class ApiCreatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File sdk() throws IOException {
        Path from = Paths.get("src/main/sdk"), to = tmp.newFolder("sdk").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : files.skip(1).collect(Collectors.toList())) {
                Files.copy(p, to.resolve(from.relativize(p).toString()));
            }
        }
        return to.toFile();
    }

    /** What ApiCreator's main prints on System.out. */
    private static String out(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            ApiCreator.main(args);
        } finally {
            System.setOut(old);
        }
        return bytes.toString().replace("\r", "");
    }

    /** Runs a main with fixed relative paths in its own JVM from dir; its output and exit code. */
    private static String run(String cls, File dir) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), cls).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replace("\r", "");
        return out + "exit " + p.waitFor();
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\r", "");
    }

    private static String javap(Path cls) {
        StringWriter w = new StringWriter();
        java.util.spi.ToolProvider.findFirst("javap").get().run(new PrintWriter(w), new PrintWriter(w), "-p", "-c", cls.toString());
        return w.toString();
    }

    /** The sample protos give back the tree's DeleteSubUser and SetAlarmPlan: the same members and code, other comments. */
    @Test
    public void javaApisCompileToTheTreesClasses() throws Exception {
        File sdk = sdk();
        assertEquals("create civil.user.DeleteSubUser\nsuccess.\n", out("-java",
                sdk + "/ProtoJson", sdk + "/Java").replace("create dms.base.SetAlarmPlan\nsuccess.\n", ""));
        File api = new File(sdk, "Java/src/com/telberen/client/api");
        File classes = tmp.newFolder("classes");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", classes.getPath(),
                "-cp", System.getProperty("java.class.path"), api + "/civil/user/DeleteSubUser.java",
                api + "/dms/base/SetAlarmPlan.java"));
        Path tree = Paths.get(ApiCreator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> built = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes.toPath())) {
            files.filter(Files::isRegularFile).forEach(built::add);
        }
        assertEquals(11, built.size());
        for (Path cls : built) {
            Path given = tree.resolve(classes.toPath().relativize(cls).toString());
            assertEquals(cls.toString(), javap(given), javap(cls));
        }
    }

    @Test
    public void cSources() throws Exception {
        File sdk = sdk();
        assertTrue(out("-c", sdk + "/ProtoJson", sdk + "/C").contains(
                "create civil.user.DeleteSubUser\nheader success.\nsource success.\n"));
        File c = new File(sdk, "C/TelberenClient");
        String h = read(new File(c, "Include/api/dms.base.SetAlarmPlan.h"));
        assertTrue(h, h.contains("struct SetAlarmPlanRequestData\n{\n\t\n\t/** [cstr]scene */\n"
                + "\t#define _STATIC_SetAlarmPlanRequestData_CMD \"scene\"\n"));
        assertTrue(h, h.contains("\t\tDECLARE_LIST(struct SetAlarmPlanRequestData_Body_RuleStructElement\n\t\t{\n"));
        assertTrue(h, h.contains("\t\t\tCSTR Mode;\n\t\t}) Rule;\n\t} body;\n"));
        String src = read(new File(c, "Src/api/dms.base.SetAlarmPlan.c"));
        assertTrue(src, src.contains("#include \"api/dms.base.SetAlarmPlan.h\"\n"));
        assertTrue(src, src.contains("\tMETAINFO_CHILD_BEGIN(SetAlarmPlanRequestData, SetAlarmPlanRequestData_Body, body);\n"
                + "\t\tMETAINFO_CHILD_LIST_BEGIN(SetAlarmPlanRequestData_Body, SetAlarmPlanRequestData_Body_RuleStructElement, Rule);\n"));
        assertTrue(src, src.contains("\tMETAINFO_ADD_MEMBER(SetAlarmPlanResponseData, FIELD_TYPE_INT, _nouse);\n"));
        src = read(new File(c, "Src/api/civil.user.DeleteSubUser.c"));
        assertTrue(src, src.contains("const char* const DeleteSubUser_Method = \"civil.user.DeleteSubUser\";\n"));
        assertTrue(src, src.contains("\tMETAINFO_ADD_MEMBER_LIST(DeleteSubUserRequestData, FIELD_TYPE_CSTR, subUsers);\n"));
        assertFalse(src + h, (src + h).contains("${"));
    }

    /** Files of other prefixes and hidden ones, a proto without description or request; wrong arguments. */
    @Test
    public void protoEdgesAndErrors() throws Exception {
        File sdk = sdk(), protos = tmp.newFolder("protos");
        Files.write(new File(protos, "civil.misc.Plain").toPath(), "=== request\n{}\n=== response\n{\"n\": \"[long]x\"}\n===\n".getBytes());
        Files.write(new File(protos, "other.misc.Plain").toPath(), "=== request\n{}\n=== response\n{}\n===\n".getBytes());
        Files.write(new File(protos, ".hidden").toPath(), new byte[0]);
        String out = out("-java", protos.getPath(), sdk + "/Java");
        assertTrue(out, out.contains("create civil.misc.Plain\nsuccess.\n") && out.contains("create other.misc.Plain\nfailed.\n"));
        assertFalse(out, out.contains("hidden"));
        String api = read(new File(sdk, "Java/src/com/telberen/client/api/civil/misc/Plain.java"));
        assertTrue(api, api.contains("/**${description} */\npublic class Plain extends CivilApiRequest {"));
        assertTrue(api, api.contains("\t\t/** [int]no content */\n\t\tpublic int _nouse;\n"));
        assertTrue(api, api.contains("\t\t/** [long]x */\n\t\tpublic long n;\n"));
        out = out("-c", protos.getPath(), sdk + "/C");
        assertTrue(out, out.contains("create other.misc.Plain\nheader success.\nsource failed.\n"));
        assertTrue(new File(sdk, "C/TelberenClient/Include/api/other.misc.Plain.h").exists());

        Files.write(new File(protos, "civil.misc.Plain").toPath(), "=== response\n{}\n===\n".getBytes());
        Files.delete(new File(protos, "other.misc.Plain").toPath());
        assertThrows(NullPointerException.class, () -> ApiCreator.main(new String[] {"-java", protos.getPath(), sdk + "/Java"}));

        assertEquals("usage: 'ApiCreator -java/-c -[protoDir] -[srcDir]'\n", out("ApiCreator", "-java", sdk + "/ProtoJson", sdk + "/Java"));
        assertEquals("", out("-cpp", sdk + "/ProtoJson", sdk + "/C"));
        assertFalse(new File(sdk, "C/TelberenClient/Src/api/civil.user.DeleteSubUser.c").exists());
        assertEquals("missing civil api template\n", out("-java", sdk + "/ProtoJson", protos.getPath()));
        assertEquals("missing header template\n", out("-c", sdk + "/ProtoJson", protos.getPath()));
        assertEquals("missing proto dir\n", out("-java", sdk + "/none", sdk + "/Java"));
        assertThrows(NullPointerException.class, () -> ApiCreator.main(new String[] {"-c", sdk + "/none", sdk + "/C"}));
    }

    @Test
    public void json2Fields() {
        String json = "{\"id\": \"[int]id\", \"info\": {\"on\": \"[bool]on\"}, \"tags\": [\"tag\"], \"Rule\": [{}], \"v\": \"[cstr]1.0\"}";
        assertEquals("\r\n\t/** [int]id */\r\n\tpublic int id;\r\n"
                + "\t/** struct of Info */\r\n\tpublic static class Info {\r\n\t\t/** [bool]on */\r\n\t\tpublic boolean on;\r\n"
                + "\t};\r\n\tpublic Info info = new Info();\r\n"
                + "\t/** tag */\r\n\tpublic List<String> tags = new ArrayList<String>();\r\n"
                + "\t/** struct of RuleStructElement */\r\n\tpublic static class RuleStructElement {\r\n"
                + "\t\t/** [int]no content */\r\n\t\tpublic int _nouse;\r\n"
                + "\t};\r\n\tpublic List<RuleStructElement> Rule = new ArrayList<RuleStructElement>();\r\n"
                + "\t/** [cstr]1.0 */\r\n\tpublic final String v = \"1.0\";\r\n", new Json2Fields(0).convert("XRequestData", json, "\t"));
        String c = new Json2Fields(1).convert("XRequestData", json, "");
        assertTrue(c, c.contains("struct XRequestData_Info\r\n{\r\n\t/** [bool]on */\r\n\tBOOL on;\r\n} info;\r\n"));
        assertTrue(c, c.contains("DECLARE_LIST(CSTR) tags;\r\n") && c.contains("#define _STATIC_XRequestData_v \"1.0\"\r\n"));
        String meta = new Json2Fields(2).convert("XRequestData", json, "");
        assertTrue(meta, meta.contains("METAINFO_CHILD_BEGIN(XRequestData, XRequestData_Info, info);\r\n"
                + "\tMETAINFO_ADD_MEMBER(XRequestData_Info, FIELD_TYPE_BOOL, on);\r\nMETAINFO_CHILD_END();\r\n"));
        assertFalse(meta, meta.contains("_v"));

        assertEquals("", new Json2Fields(0).convert("X", "{\"a\": ", ""));
        assertEquals("", new Json2Fields(0).convert("X", "{\"a\": []}", ""));
        assertThrows(NullPointerException.class, () -> new Json2Fields(3).convert("X", json, ""));
        Json2Fields.main(new String[0]); // its main is empty
    }

    /** Initial's and CSdkInitial's own mains: protos in ../ProtoJson/, Java templates here, C ones in ../C/. */
    @Test
    public void mainsWithFixedPaths() throws Exception {
        File sdk = sdk(), java = new File(sdk, "Java");
        assertEquals("create civil.user.DeleteSubUser\nsuccess.\n", run(Initial.class.getName(), java)
                .replace("create dms.base.SetAlarmPlan\nsuccess.\n", "").replace("exit 0", ""));
        assertTrue(read(new File(java, "src/com/telberen/client/api/dms/base/SetAlarmPlan.java"))
                .contains("public class SetAlarmPlan extends DmsApiRequest {"));
        assertTrue(run(CSdkInitial.class.getName(), java).endsWith("source success.\nexit 0"));
        assertTrue(new File(sdk, "C/TelberenClient/Src/api/civil.user.DeleteSubUser.c").exists());

        File empty = tmp.newFolder("empty", "Java");
        assertTrue(run(Initial.class.getName(), empty).endsWith("missing civil api template\nexit 0"));
        assertTrue(run(CSdkInitial.class.getName(), empty).endsWith("missing header template\nexit 0"));
    }

    /** InitialMethod's main: the business layer's interface and its implementation, from ../ProtoJson/. */
    @Test
    public void initialMethod() throws Exception {
        File java = new File(sdk(), "Java");
        assertTrue(run(InitialMethod.class.getName(), java).endsWith("end\nexit 0"));
        File dir = new File(java, "D:\\Phone\\BaseLine\\BusinessLogic\\src\\com\\android\\business\\civil");
        String itf = read(new File(dir, "CivilInterface.java")), impl = read(new File(dir, "CivilImpl.java"));
        assertTrue(itf, itf.startsWith("package com.android.business.civil;\n") && itf.contains("import com.telberen.client.api.civil.user.*;\n"));
        assertTrue(itf, itf.contains("public interface CivilInterface {\n"));
        assertTrue(itf, itf.contains("  public DeleteSubUser.Response  deleteSubUser(String username/*theuserwhosesubusersgo*/,"
                + "List<String> subUsers,int timeOut) throws BusinessException;\n"));
        assertTrue(impl, impl.contains("public class CivilImpl implements CivilInterface{\n"));
        assertTrue(impl, impl.contains("List<SetAlarmPlan.RequestData.Body.RuleStructElement> Rule) throws BusinessException{\n"
                + "  SetAlarmPlan req = new SetAlarmPlan();\n  req.data.devId = devId;\n  req.data.optional = optional;\n"
                + "  req.data.body.Rule = Rule;\n  return CivilClient.instance().request(req);\n}"));
        assertTrue(run(InitialMethod.class.getName(), tmp.newFolder("alone")).contains("java.lang.NullPointerException"));
    }
}
