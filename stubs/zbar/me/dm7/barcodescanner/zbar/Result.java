// Stand-in for me.dm7.barcodescanner:zbar's Result, whose decoder needs native Android libraries
// that can't load on the JVM. Only the member that the app calls.
package me.dm7.barcodescanner.zbar;

public class Result {
    private final String mContents;

    /**
     * The library's Result is built empty and given its contents through setContents, while this
     * one takes them in the constructor.
     */
    public Result(String contents) {
        mContents = contents;
    }

    public String getContents() {
        return mContents;
    }
}
