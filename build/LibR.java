import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Writes the R class of each library package, as the Android Gradle plugin does: only the symbols that the
 * library's own R.txt names, with the values of the merged resource table (aapt's --output-text-symbols R.txt).
 * usage: java LibR.java <merged R.txt> <output dir> <package>=<library R.txt> ...
 */
public class LibR {
    public static void main(String[] args) throws IOException {
        Map<String, String[]> merged = new LinkedHashMap<>();          // "type name" -> {javaType, value}
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], new String[] {f[0], f[3]});
        }
        Map<String, TreeSet<String>> wanted = new TreeMap<>();          // package -> "type name"
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            TreeSet<String> symbols = wanted.computeIfAbsent(args[i].substring(0, eq), k -> new TreeSet<>());
            for (String line : Files.readAllLines(Path.of(args[i].substring(eq + 1)))) {
                String[] f = line.split(" ", 4);
                if (f.length == 4) symbols.add(f[1] + " " + f[2]);
            }
        }
        for (Map.Entry<String, TreeSet<String>> e : wanted.entrySet()) {
            String pkg = e.getKey();
            Path file = Path.of(args[1], pkg.replace('.', '/'), "R.java");
            if (Files.exists(file)) continue;                            // an app package: aapt wrote it
            StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            String type = null;
            for (String symbol : e.getValue()) {
                String[] value = merged.get(symbol);
                // the old support libraries' own copies of layouts that androidx names alike (build/MergeRes.java)
                if (pkg.startsWith("android.support.") && symbol.startsWith("layout ") && merged.containsKey("layout support_" + symbol.substring(7))) {
                    value = merged.get("layout support_" + symbol.substring(7));
                }
                if (value == null) continue;
                String[] tn = symbol.split(" ");
                if (!tn[0].equals(type)) {
                    if (type != null) out.append("  }\n");
                    type = tn[0];
                    out.append("  public static final class ").append(type).append(" {\n");
                }
                String v = value[0].equals("int[]") ? "{ " + value[1].replaceAll("[{}]", "").trim() + " }" : value[1];
                out.append("    public static ").append(value[0]).append(' ').append(tn[1]).append(" = ").append(v).append(";\n");
            }
            if (type != null) out.append("  }\n");
            Files.createDirectories(file.getParent());
            Files.writeString(file, out.append("}\n"));
        }
    }
}
