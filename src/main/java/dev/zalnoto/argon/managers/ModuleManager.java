package dev.zalnoto.argon.managers;

import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.modules.Donut.AntiTrap;
import dev.zalnoto.argon.module.modules.Donut.AuctionSniper;
import dev.zalnoto.argon.module.modules.Donut.ChunkFinder;
import dev.zalnoto.argon.module.modules.Donut.KelpESP;
import dev.zalnoto.argon.module.modules.Donut.NetheriteFinder;
import dev.zalnoto.argon.module.modules.Donut.RTPEndBaseFinder;
import dev.zalnoto.argon.module.modules.Donut.RedstoneFinder;
import dev.zalnoto.argon.module.modules.Donut.SkybaseDetector;
import dev.zalnoto.argon.module.modules.Donut.SpawnerFinder;
import dev.zalnoto.argon.module.modules.Donut.SpawnerProtect;
import dev.zalnoto.argon.module.modules.Donut.SugarCaneESP;
import dev.zalnoto.argon.module.modules.Donut.TunnelBaseFinder;
import dev.zalnoto.argon.module.modules.Donut.VineESP;
import dev.zalnoto.argon.module.modules.Crystal.AutoCrystal;
import dev.zalnoto.argon.module.modules.Crystal.SafeAnchor;
import dev.zalnoto.argon.module.modules.Crystal.TotemHit;
import dev.zalnoto.argon.module.modules.Mace.ElytraSwap;
import dev.zalnoto.argon.module.modules.Mace.MaceAim;
import dev.zalnoto.argon.module.modules.Mace.MaceAura;
import dev.zalnoto.argon.module.modules.Mace.MaceHit;
import dev.zalnoto.argon.module.modules.Mace.MaceStun;
import dev.zalnoto.argon.module.modules.Mace.MaceSwap;
import dev.zalnoto.argon.module.modules.Mace.PearlBlocker;
import dev.zalnoto.argon.module.modules.Mace.WindStopper;
import dev.zalnoto.argon.module.modules.Sword.AutoDrain;
import dev.zalnoto.argon.module.modules.Sword.AutoWTap;
import dev.zalnoto.argon.module.modules.Sword.Criticals;
import dev.zalnoto.argon.module.modules.Sword.Hitboxes;
import dev.zalnoto.argon.module.modules.Sword.LookAssist;
import dev.zalnoto.argon.module.modules.Sword.Reach;
import dev.zalnoto.argon.module.modules.Sword.StaticHitbox;
import dev.zalnoto.argon.module.modules.Sword.StunWeb;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.modules.client.CPSModule;
import dev.zalnoto.argon.module.modules.client.ClientOptimizer;
import dev.zalnoto.argon.module.modules.misc.AutoGG;
import dev.zalnoto.argon.module.modules.misc.AutoPearlCatch;
import dev.zalnoto.argon.module.modules.misc.FastPlace;
import dev.zalnoto.argon.module.modules.misc.MessageAura;
import dev.zalnoto.argon.module.modules.misc.WaterDrain;
import dev.zalnoto.argon.module.modules.render.HUD;
import dev.zalnoto.argon.module.modules.render.HoleESP;
import dev.zalnoto.argon.module.modules.render.Nametags;
import dev.zalnoto.argon.module.modules.render.NoRender;
import dev.zalnoto.argon.module.modules.render.PopChams;
import dev.zalnoto.argon.module.modules.visuals.BlockESP;
import dev.zalnoto.argon.module.modules.visuals.Breadcrumbs;
import dev.zalnoto.argon.module.modules.visuals.HitCircle;
import dev.zalnoto.argon.module.modules.visuals.HitMarkers;
import dev.zalnoto.argon.module.modules.visuals.NickHider;
import dev.zalnoto.argon.module.modules.visuals.TimeChanger;
import dev.zalnoto.argon.module.modules.visuals.Trajectories;
import dev.zalnoto.argon.module.modules.visuals.ViewModel;

import java.util.ArrayList;
import java.util.List;

public final class ModuleManager {
    private final List<Module> modules = new ArrayList<>();

    public ModuleManager() {
        addModules();
    }

    private void addModules() {
        add(new AutoCrystal());
        add(new SafeAnchor());
        add(new TotemHit());
        add(new ElytraSwap());
        add(new MaceAim());
        add(new MaceAura());
        add(new MaceHit());
        add(new MaceStun());
        add(new MaceSwap());
        add(new PearlBlocker());
        add(new WindStopper());
        add(new AutoDrain());
        add(new AutoWTap());
        add(new Criticals());
        add(new Hitboxes());
        add(new LookAssist());
        add(new Reach());
        add(new StaticHitbox());
        add(new StunWeb());
        add(new AntiTrap());
        add(new AuctionSniper());
        add(new ChunkFinder());
        add(new KelpESP());
        add(new NetheriteFinder());
        add(new RTPEndBaseFinder());
        add(new RedstoneFinder());
        add(new SkybaseDetector());
        add(new SpawnerFinder());
        add(new SpawnerProtect());
        add(new SugarCaneESP());
        add(new TunnelBaseFinder());
        add(new CPSModule());
        add(new ClientOptimizer());
        add(new AutoGG());
        add(new AutoPearlCatch());
        add(new FastPlace());
        add(new MessageAura());
        add(new WaterDrain());
        add(new VineESP());
        add(new dev.zalnoto.argon.module.modules.render.ArrayList());
        add(new HUD());
        add(new HoleESP());
        add(new Nametags());
        add(new NoRender());
        add(new PopChams());
        add(new BlockESP());
        add(new Breadcrumbs());
        add(new HitCircle());
        add(new HitMarkers());
        add(new NickHider());
        add(new TimeChanger());
        add(new Trajectories());
        add(new ViewModel());
        add(new ClickGUI());
    }

    private void add(Module module) {
        modules.add(module);
    }

    public List<Module> getModules() {
        return modules;
    }

    public List<Module> getEnabledModules() {
        return modules.stream().filter(Module::isEnabled).toList();
    }

    public List<Module> getModulesInCategory(Category category) {
        return modules.stream().filter(module -> module.getCategory() == category).toList();
    }

    public <T extends Module> T getModule(Class<T> type) {
        for (Module module : modules) {
            if (type.isInstance(module)) return type.cast(module);
        }
        return null;
    }

    public Module getModuleByName(String name) {
        for (Module module : modules) {
            if (module.getName().toString().equals(name)) return module;
        }
        return null;
    }

    public void onKeyPress(int key) {
        for (Module module : modules) {
            if (module.getKey() == key && key != -1) module.toggle();
        }
    }
}
