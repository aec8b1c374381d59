package unnamed;

import h.k.b.g_2;

import java.lang.reflect.Type;

public final class GsonFactory {
    public static h.k.b.f createGson() {
        // Integer.TYPE is the primitive int class, so only primitive int targets get the lenient
        // reading below.
        return (new g_2()).k(Integer.TYPE, new GsonFactory.IntegerDeserializer()).d();
    }

    // Reads empty or malformed int values as 0
    public static class IntegerDeserializer implements h.k.b.k<Integer> {
        public IntegerDeserializer() {
        }

        /**
         * A null, empty or unparsable value all become 0, so they cannot be told apart from a real
         * 0.
         */
        public Integer deserialize(h.k.b.l json, Type typeOfT, h.k.b.j context) {
            if (json == null) {
                return Integer.valueOf(0);
            } else if (json.r().equals("")) {
                return Integer.valueOf(0);
            } else {
                try {
                    return Integer.valueOf(json.j());
                } catch (NumberFormatException e) {
                    return Integer.valueOf(0);
                }
            }
        }
    }
}
