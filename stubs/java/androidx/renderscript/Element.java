/*
 * Stand-in for the androidx RenderScript support library, which no registry serves: the element
 * type of an allocation. Only U8_4 (one ARGB_8888 pixel) is used, and it is what every Allocation
 * here holds.
 */
package androidx.renderscript;

public class Element {

    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
