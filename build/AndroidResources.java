// Build step of pom.xml (generate-sources): makes the Android libraries (AARs) and resources usable in a
// plain Maven build. Run as: java build/AndroidResources.java <outdir> <AARs of the app> <AARs of the tests>
// (the AAR lists as maven-dependency-plugin's build-classpath writes them)
//  1. unpacks each AAR once into <outdir>/aar/<name>/, and its classes.jar and libs/*.jar into <outdir>/classes
//     (so they are on every class path of the build); a test-only AAR's classes go to <outdir>/test-classes;
//  2. rewrites what Debian's aapt (v1) can't read in the AARs' res/ (<id>, <macro>, format= on android: attrs);
//  3. runs one aapt call for the app's res/ (first) and every AAR's res/, against framework-res.apk plus a small
//     "android" package (build/android-attrs) with the newer framework attrs;
//  4. writes R for the app (aapt -J) and for each library package, with the final ids, into
//     <outdir>/generated-sources/r (files only rewritten when they change).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    // packages whose R class the project holds itself (with ids that must keep their values)
    static final Set<String> OWN_R = Set.of("androidx.lifecycle.runtime");

    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args[0]).toAbsolutePath();
        List<Path> aars = readList(Paths.get(args[1]));
        Path classes = out.resolve("classes");
        Files.createDirectories(classes);
        for (Path aar : readList(Paths.get(args[2]))) {
            if (aars.contains(aar)) continue;
            Path dir = out.resolve("test-aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            if (!Files.exists(dir.resolve(".done-androidx"))) unpack(aar, dir, out.resolve("test-classes"));
        }
        Map<String, List<Path>> libraries = new TreeMap<>();   // package -> unpacked AAR folders
        List<String> resArgs = new ArrayList<>();
        Path appRes = Paths.get("src/main/res");
        if (Files.isDirectory(appRes)) { resArgs.add("-S"); resArgs.add(appRes.toString()); }
        for (Path aar : aars) {
            Path dir = out.resolve("aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            if (!Files.exists(dir.resolve(".done-androidx"))) unpack(aar, dir, classes);
            String pkg = attr(Files.readString(dir.resolve("AndroidManifest.xml")), "package");
            libraries.computeIfAbsent(pkg, k -> new ArrayList<>()).add(dir);
            if (Files.isDirectory(dir.resolve("res"))) { resArgs.add("-S"); resArgs.add(dir.resolve("res").toString()); }
        }
        // the small "android" package with the framework attrs newer than framework-res.apk
        Path attrsApk = out.resolve("android-attrs.ap_");
        aapt("package", "-f", "-x", "-M", "build/android-attrs/AndroidManifest.xml", "-S", "build/android-attrs/res",
             "-F", attrsApk.toString());
        Path apk = out.resolve("app-resources.ap_");
        Path gen = out.resolve("generated-sources/r");
        Path tmp = out.resolve("aapt-r");
        deleteTree(tmp);
        Files.createDirectories(tmp);
        Files.createDirectories(gen);
        Files.deleteIfExists(apk);
        List<String> cmd = new ArrayList<>(List.of("package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", "src/main/AndroidManifest.xml"));
        cmd.addAll(resArgs);
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        cmd.addAll(List.of("-I", attrsApk.toString(), "-I", FRAMEWORK, "-J", tmp.toString(), "-F", apk.toString(),
                "--output-text-symbols", tmp.toString()));
        aapt(cmd.toArray(new String[0]));
        if (!Files.exists(apk)) throw new IllegalStateException("aapt wrote no " + apk);
        // the app's R as aapt wrote it
        try (Stream<Path> s = Files.walk(tmp)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                writeIfChanged(gen.resolve(tmp.relativize(f)), Files.readString(f));
            }
        }
        // each library package's R, with the final ids of the merged table
        Map<String, String> table = new HashMap<>();
        for (String line : Files.readAllLines(tmp.resolve("R.txt"))) table.put(key(line), line);
        for (Map.Entry<String, List<Path>> lib : libraries.entrySet()) {
            if (OWN_R.contains(lib.getKey())) continue;
            TreeMap<String, TreeSet<String>> types = new TreeMap<>();
            for (Path dir : lib.getValue()) {
                Path rtxt = dir.resolve("R.txt");
                if (!Files.exists(rtxt)) continue;
                for (String line : Files.readAllLines(rtxt)) {
                    String fin = table.get(key(line));
                    if (line.isBlank() || fin == null) continue;
                    String[] p = fin.split(" ", 4);
                    types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(
                            "        public static final " + p[0] + " " + p[2] + " = " + p[3] + ";\n");
                }
            }
            if (types.isEmpty()) continue;
            StringBuilder sb = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, fields) -> {
                sb.append("    public static final class ").append(type).append(" {\n");
                fields.forEach(sb::append);
                sb.append("    }\n");
            });
            sb.append("}\n");
            writeIfChanged(gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java"), sb.toString());
        }
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> list = new ArrayList<>();
        for (String p : Files.readString(file).trim().split(File.pathSeparator)) {
            if (p.endsWith(".aar")) list.add(Paths.get(p));
        }
        return list;
    }

    static String key(String line) {
        String[] p = line.split(" ", 4);
        return p.length < 3 ? "" : p[1] + " " + p[2];
    }

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    static void unpack(Path aar, Path dir, Path classes) throws IOException {
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path f = dir.resolve(e.getName()).normalize();
                if (!f.startsWith(dir)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
                String n = e.getName();
                if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) unpackJar(f, classes);
            }
        }
        if (Files.isDirectory(dir.resolve("res"))) patchRes(dir.resolve("res"));
        Files.writeString(dir.resolve(".done-androidx"), aar.toString());
    }

    static void unpackJar(Path jar, Path classes) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path f = classes.resolve(e.getName()).normalize();
                if (!f.startsWith(classes)) continue;
                Files.createDirectories(f.getParent());
                byte[] b = z.readAllBytes();
                Files.write(f, e.getName().endsWith(".class") ? toAndroidx(b) : b);
            }
        }
    }

    // refresh-layout-kernel and its header/footer 2.1.0 are built against android.support.*: their class files
    // name the androidx classes instead, rewritten in the constant pool's strings (old prefix -> new prefix).
    static final String[][] SUPPORT_TO_ANDROIDX = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"}};

    static byte[] toAndroidx(byte[] b) throws IOException {
        if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) return b;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                String u = in.readUTF();
                for (String[] m : SUPPORT_TO_ANDROIDX) u = u.replace(m[0], m[1]);
                out.writeUTF(u);
                continue;
            }
            int size = switch (tag) {
                case 7, 8, 16, 19, 20 -> 2;
                case 15 -> 3;
                case 3, 4, 9, 10, 11, 12, 17, 18 -> 4;
                case 5, 6 -> 8;
                default -> throw new IOException("constant pool tag " + tag);
            };
            out.write(in.readNBytes(size));
            if (tag == 5 || tag == 6) i++;
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    // What aapt v1 rejects in newer AARs, rewritten to what it reads with the same meaning: <macro>, <id name>,
    // format= on android: attrs, <dimen>30%</dimen> fractions, forward @id/ references in layouts.
    static void patchRes(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // <macro name="x">value</macro>: aapt v1 has no macros; @macro/x is replaced by its value
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmls) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path f : xmls) {
            String s = Files.readString(f), t = s;
            t = macro.matcher(t).replaceAll("");
            for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                t = ref.matcher(t).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            }
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            t = t.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            if (!f.getParent().getFileName().toString().startsWith("values")) t = t.replace("\"@id/", "\"@+id/");
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    static void aapt(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add("aapt");
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // the two "android" packages given to -I make aapt warn about their entry counts: not worth showing
            r.lines().filter(l -> !l.startsWith("ResourceType W") && !l.isBlank()).forEach(System.err::println);
        }
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    static void writeIfChanged(Path f, String text) throws IOException {
        if (Files.exists(f) && Files.readString(f).equals(text)) return;
        Files.createDirectories(f.getParent());
        Files.writeString(f, text);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
