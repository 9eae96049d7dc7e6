// Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880): a registered value; Reference (class_6883) is the kind a registry hands out.
package net.minecraft;

public interface class_6880<T> {
    String method_55840();

    class class_6883<T> implements class_6880<T> {
        private final String id;
        private final T value;

        public class_6883(T value) {
            this(null, value);
        }

        public class_6883(String id, T value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public String method_55840() {
            return id;
        }

        public T comp_349() {
            return value;
        }
    }
}
