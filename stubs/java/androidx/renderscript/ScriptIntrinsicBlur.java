/*
 * Stand-in for the androidx RenderScript support library, which no registry serves: a Gaussian blur
 * of an input allocation into an output allocation of the same size, done on the CPU as two
 * separable passes over premultiplied ARGB, with the edge pixels repeated beyond the border.
 */
package androidx.renderscript;

public class ScriptIntrinsicBlur {

    private Allocation input;

    private float radius = 5f;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Sets the blur radius in pixels; it must be greater than 0 and at most 25.
     */
    public void setRadius(float radius) {
        if (radius <= 0f || radius > 25f) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25): " + radius);
        }
        this.radius = radius;
    }

    public void forEach(Allocation output) {
        if (input == null) {
            throw new IllegalStateException("No input allocation set");
        }
        if (output.width != input.width || output.height != input.height) {
            throw new IllegalArgumentException("Input and output allocations differ in size");
        }
        int width = input.width;
        int height = input.height;
        float[] kernel = kernel(radius);
        int[] premultiplied = new int[input.pixels.length];
        for (int i = 0; i < premultiplied.length; i++) {
            premultiplied[i] = premultiply(input.pixels[i]);
        }
        int[] rows = new int[premultiplied.length];
        for (int y = 0; y < height; y++) {
            blurLine(premultiplied, rows, y * width, 1, width, kernel);
        }
        int[] blurred = new int[premultiplied.length];
        for (int x = 0; x < width; x++) {
            blurLine(rows, blurred, x, width, height, kernel);
        }
        for (int i = 0; i < blurred.length; i++) {
            output.pixels[i] = unpremultiply(blurred[i]);
        }
    }

    /**
     * Normalised Gaussian weights for offsets -r..r, with sigma growing with the radius.
     */
    private static float[] kernel(float radius) {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] weights = new float[2 * r + 1];
        float sum = 0f;
        for (int i = -r; i <= r; i++) {
            float weight = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            weights[i + r] = weight;
            sum += weight;
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= sum;
        }
        return weights;
    }

    /**
     * Blurs the count pixels from start, step apart, of source into the same places of target.
     */
    private static void blurLine(int[] source, int[] target, int start, int step, int count, float[] kernel) {
        int r = kernel.length / 2;
        for (int i = 0; i < count; i++) {
            float a = 0f;
            float red = 0f;
            float green = 0f;
            float blue = 0f;
            for (int k = -r; k <= r; k++) {
                int j = Math.max(0, Math.min(count - 1, i + k));
                int pixel = source[start + j * step];
                float weight = kernel[k + r];
                a += weight * (pixel >>> 24);
                red += weight * ((pixel >> 16) & 0xff);
                green += weight * ((pixel >> 8) & 0xff);
                blue += weight * (pixel & 0xff);
            }
            target[start + i * step] = pack(a, red, green, blue);
        }
    }

    private static int pack(float a, float red, float green, float blue) {
        return (channel(a) << 24) | (channel(red) << 16) | (channel(green) << 8) | channel(blue);
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    private static int premultiply(int pixel) {
        int a = pixel >>> 24;
        return (a << 24)
                | ((((pixel >> 16) & 0xff) * a / 255) << 16)
                | ((((pixel >> 8) & 0xff) * a / 255) << 8)
                | ((pixel & 0xff) * a / 255);
    }

    private static int unpremultiply(int pixel) {
        int a = pixel >>> 24;
        if (a == 0) {
            return 0;
        }
        return (a << 24)
                | (Math.min(255, ((pixel >> 16) & 0xff) * 255 / a) << 16)
                | (Math.min(255, ((pixel >> 8) & 0xff) * 255 / a) << 8)
                | Math.min(255, (pixel & 0xff) * 255 / a);
    }
}
