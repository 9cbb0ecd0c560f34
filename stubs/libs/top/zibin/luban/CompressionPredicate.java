package top.zibin.luban;

/**
 * Stand-in for Luban's (top.zibin.luban) filter of the paths to compress; see Luban.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
