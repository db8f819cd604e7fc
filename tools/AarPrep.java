/*
 * Prepares Android library archives for a build that compiles them with aapt v1. main walks each
 * AAR on the given class path, unpacks it once under target/aar, copies its jar classes into
 * target/classes or target/test-classes, and rewrites its resources through fixRes. Class files
 * from one group prefix are first passed through jetify. It then collects the resource directories
 * and the manifest packages whose classes reference their own R, and runs aapt once over all of
 * them.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): unpacks the AAR dependencies, puts their classes on the class path, fixes their
 * resources for aapt v1 and runs aapt to make R and target/resources.ap_.
 * usage: java tools/AarPrep.java <aar class path> <framework-res.apk>
 */
public class AarPrep {
    /**
     * Resolved against the working directory, so the tool must be run from the project root.
     */
    static final Path TARGET = Paths.get("target");
    /**
     * Pairs are applied in order to each string, so the specific ViewPager and PagerAdapter
     * entries must come first; otherwise "android/support/v4/view/ViewPager" would become
     * "androidx/core/view/ViewPager".
     */
    static final String[][] JETIFY = {
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v4/os/", "androidx/core/os/"},
            {"android/support/annotation/", "androidx/annotation/"}};

    public static void main(String[] args) throws Exception {
        List<String> res = new ArrayList<>(), pkgs = new ArrayList<>();
        // Entries that are not .aar files, such as plain jars, are skipped.
        for (String aar : args[0].split(File.pathSeparator)) {
            if (!aar.endsWith(".aar")) continue;
            Path p = Paths.get(aar);
            // For ".../repository/a/b/c/1/c-1.aar", ver is "1", art is "c", and the regex below
            // leaves grp as "a/b".
            String ver = p.getParent().getFileName().toString(), art = p.getParent().getParent().getFileName().toString();
            String grp = p.toString().replaceAll(".*/repository/(.*)/" + Pattern.quote(art) + "/" + Pattern.quote(ver) + "/.*", "$1");
            Path dir = TARGET.resolve("aar").resolve(grp).resolve(art).resolve(ver);
            boolean test = grp.startsWith("androidx/test");
            // The marker is written only after unpacking, extraction and fixing all finish, so an
            // interrupted run repeats the whole step.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(p, dir);
                Path classes = TARGET.resolve(test ? "test-classes" : "classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
                // All jars write into one shared classes directory, so a later entry with the same
                // name overwrites an earlier one.
                for (Path j : jars) extractClasses(j, classes, grp.startsWith("com/daimajia"));
                if (Files.isDirectory(dir.resolve("res"))) fixRes(dir.resolve("res"));
                Files.write(dir.resolve(".done"), new byte[0]);
            }
            // Test AARs contribute classes only, with no resources or R packages.
            if (test) continue;
            if (Files.isDirectory(dir.resolve("res"))) res.add(dir.resolve("res").toString());
            // Every non-test AAR must contain AndroidManifest.xml, or readAllBytes throws.
            String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            // A package is passed to --extra-packages only if its classes refer to its R, so aapt
            // generates an R only where one is used.
            if (m.find() && usesR(dir, m.group(1))) pkgs.add(m.group(1));
        }
        Files.createDirectories(TARGET.resolve("generated-sources/r"));
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-I", args[1], "-M", "src/main/AndroidManifest.xml", "-J", "target/generated-sources/r",
                "-F", "target/resources.ap_", "--extra-packages", String.join(":", pkgs), "-S", "src/main/res"));
        // aapt gives the first matching -S directory precedence, so the app's own src/main/res
        // overrides these AAR resources.
        for (String r : res) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO lets aapt's messages appear in the build output, and a non-zero exit fails the
        // build.
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a rerun after an interrupted unpack overwrite the files it
                // left.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void extractClasses(Path jar, Path classes, boolean jetify) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are dropped so that jar manifests and signatures are not merged
                // into the class output.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                byte[] b = in.readAllBytes();
                if (jetify && e.getName().endsWith(".class")) b = jetify(b);
                Files.write(out, b);
            }
        }
    }

    /** Rewrites the support-library names in the class file's CONSTANT_Utf8 entries to their AndroidX names. */
    static byte[] jetify(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number, then the minor and major version, unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Constant-pool indexes start at 1, and count is one more than the number of slots.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8
                    // encoding as CONSTANT_Utf8, so strings round-trip. A rewritten string longer
                    // than 65535 bytes makes writeUTF throw.
                    String s = in.readUTF();
                    for (String[] r : JETIFY) s = s.replace(r[0], r[1]);
                    out.writeUTF(s);
                    break;
                // Long and double constants take two pool slots, so the index advances an extra
                // step.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // The remaining tags (integer, float, field, method and interface refs,
                // name-and-type, dynamic, invokedynamic) all carry exactly four bytes.
                default: out.writeInt(in.readInt());
            }
        }
        // After the constant pool, the rest of the class is copied unchanged.
        in.transferTo(out);
        return bo.toByteArray();
    }

    static boolean usesR(Path dir, String pkg) throws IOException {
        // For package "a.b" the needle is "a/b/R$", which matches nested classes such as a/b/R$id.
        byte[] needle = (pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.UTF_8);
        if (!Files.exists(dir.resolve("classes.jar"))) return false;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(dir.resolve("classes.jar")))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; )
                if (e.getName().endsWith(".class") && indexOf(in.readAllBytes(), needle) >= 0) return true;
        }
        return false;
    }

    /**
     * Brute-force byte search that returns the first match offset. An empty needle returns 0, and
     * a needle longer than hay returns -1.
     */
    static int indexOf(byte[] hay, byte[] n) {
        outer:
        for (int i = 0; i <= hay.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (hay[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The rewrites that aapt v1 with the API 29 framework needs (BUILD-NOTES.md). */
    static void fixRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.collect(Collectors.toList()); }
        for (Path f : files) {
            Matcher v = Pattern.compile("-v(\\d+)").matcher(f.getFileName().toString());
            // Deletes resource directories qualified above API 29, e.g. "values-v31". Walking in
            // reverse order removes children before their parent.
            if (Files.isDirectory(f) && v.find() && Integer.parseInt(v.group(1)) > 29) {
                try (Stream<Path> s = Files.walk(f)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
            }
        }
        // The walk is repeated so that files in deleted directories are not visited.
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            String x = new String(Files.readAllBytes(f), StandardCharsets.UTF_8), y = x;
            y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            y = y.replaceAll("<attr format=\"[^\"]+\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            y = y.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]+\"", "<attr name=\"$1\"");
            y = y.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Replaces the framework attribute reference with a local float attribute of a
            // non-android name.
            y = y.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            // Layout ids become declarations, so ids defined only in removed or later-processed
            // files still resolve.
            if (f.getParent().getFileName().toString().startsWith("layout")) y = y.replace("\"@id/", "\"@+id/");
            // Only changed files are rewritten, leaving the others untouched.
            if (!x.equals(y)) Files.write(f, y.getBytes(StandardCharsets.UTF_8));
        }
    }
}
