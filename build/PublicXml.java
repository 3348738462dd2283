import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Build step before aapt: pins every resource that res defines to the id that the given R.java holds.
 * java build/PublicXml.java R.java resDir outValuesDir
 * writes outValuesDir/ids.xml (every R.id) and outValuesDir/public.xml; fails on a resource that R.java lacks.
 */
public class PublicXml {
    public static void main(String[] args) throws Exception {
        Map<String, Map<String, Integer>> r = new TreeMap<>();
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        Pattern field = Pattern.compile("public static final int (\\w+) *= *(0x[0-9a-fA-F]+|\\d+);");
        String type = null;
        for (String line : Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.UTF_8)) {
            Matcher c = cls.matcher(line);
            if (c.find()) type = c.group(1);
            Matcher f = field.matcher(line);
            if (f.find() && !"styleable".equals(type)) {
                r.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), Integer.decode(f.group(2)));
            }
        }
        Map<String, TreeSet<String>> defined = new TreeMap<>();
        File[] dirs = new File(args[1]).listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            String base = dir.getName().split("-")[0];
            for (File file : dir.listFiles()) {
                if (!base.equals("values")) {
                    defined.computeIfAbsent(base, k -> new TreeSet<>()).add(file.getName().split("\\.")[0]);
                    continue;
                }
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
                for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) valueOf((Element) n, defined);
                }
            }
        }
        defined.computeIfAbsent("id", k -> new TreeSet<>()).addAll(r.getOrDefault("id", new TreeMap<>()).keySet());
        File out = new File(args[2]);
        out.mkdirs();
        StringBuilder missing = new StringBuilder();
        try (PrintWriter ids = new PrintWriter(new File(out, "ids.xml"), "UTF-8");
             PrintWriter pub = new PrintWriter(new File(out, "public.xml"), "UTF-8")) {
            ids.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
            pub.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
            for (Map.Entry<String, TreeSet<String>> e : defined.entrySet()) {
                for (String name : e.getValue()) {
                    Integer id = r.getOrDefault(e.getKey(), new TreeMap<>()).get(name.replace('.', '_'));
                    if (id == null) {
                        missing.append(' ').append(e.getKey()).append('/').append(name);
                        continue;
                    }
                    if (e.getKey().equals("id")) ids.printf("  <item type=\"id\" name=\"%s\"/>%n", name);
                    pub.printf("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", e.getKey(), name, id);
                }
            }
            ids.println("</resources>");
            pub.println("</resources>");
        }
        if (missing.length() > 0) throw new IllegalStateException("resources that R.java lacks:" + missing);
    }

    private static void valueOf(Element e, Map<String, TreeSet<String>> defined) {
        String tag = e.getTagName();
        String name = e.getAttribute("name");
        if (tag.equals("declare-styleable")) {
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) valueOf((Element) n, defined);
            }
            return;
        }
        if (name.isEmpty() || name.contains(":")) return;
        String type = tag.equals("item") ? e.getAttribute("type")
                : tag.endsWith("-array") ? "array" : tag;
        defined.computeIfAbsent(type, k -> new TreeSet<>()).add(name);
    }
}
