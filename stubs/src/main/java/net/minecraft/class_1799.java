// Stand-in for Minecraft 1.21.1's ItemStack (class_1799): an item, a count, a damage and the components set on it.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 i) {
        return method_7909() == i;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return count;
    }

    // decrement: takes the amount from the count
    public void method_7934(int amount) {
        count -= amount;
    }

    public int method_7919() {
        return damage;
    }

    // setDamage
    public void method_7974(int damage) {
        this.damage = damage;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    private final java.util.Map<class_6880<class_1887>, Integer> enchantments = new java.util.HashMap<>();

    public void addEnchantment(class_6880<class_1887> enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(class_6880<class_1887> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public boolean method_7942() {
        return !enchantments.isEmpty();
    }

    public boolean method_7963() {
        return method_7936() > 0;
    }

    private final java.util.Map<class_9331<?>, Object> components = new java.util.HashMap<>();

    // set: puts a component's value, answering the one it replaces
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    // getName: the custom name when one is set, else the item's
    public class_2561 method_7964() {
        class_2561 custom = (class_2561) components.get(class_9334.field_49631);
        return custom != null ? custom : class_2561.method_43470(item.toString());
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
