/*
 * Declares the application-wide singletons: the root AppContainer, the event Bus, the
 * ActionBarOwner, the FlowController, a DeviceToken built from the Application, and the list of
 * drawer screens. complete=false lets Application stay unbound in this module, and library=true
 * allows bindings that no injection point uses.
 */
package com.veltania.exposystems.core;

import android.app.Application;

import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.core.navigation.FlowController;
import com.veltania.exposystems.data.api.DeviceToken;
import com.veltania.exposystems.screens.AboutScreen;
import com.veltania.exposystems.screens.FavoritesScreen;
import com.veltania.exposystems.screens.NewsScreen;
import com.veltania.exposystems.screens.PollScreen;
import com.veltania.exposystems.screens.ScheduleScreen;
import com.veltania.exposystems.screens.SpeakersScreen;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.appcontainer.AppContainer;
import com.dortero.arch.core.appcontainer.RootAppContainer;
import com.squareup.otto.Bus;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module(
        complete = false,

        injects = {
                MainActivity.class,
        },

        library = true
)
public class MainModule {
    @Provides
    @Singleton
    @RootAppContainer
    AppContainer provideAppContainer() {
        // The @RootAppContainer qualifier makes this key differ from a plain AppContainer binding,
        // so a request must carry the same qualifier to get this value.
        return AppContainer.DEFAULT;
    }

    @Provides
    @Singleton
    Bus provideBus() {
        return new Bus();
    }

    @Provides
    @Singleton
    ActionBarOwner provideActionBarOwner() {
        return new ActionBarOwner();
    }

    @Provides
    @Singleton
    FlowController provideFlowController() {
        return new FlowController();
    }

    @Provides
    @Singleton
    DeviceToken provideDeviceToken(Application application) {
        return DeviceToken.generate(application);
    }

    @Provides
    @Singleton
    @Named(DrawerNavigation.SCREENS_NAME)
    List<DrawerAppScreen> provideScreens(Application application) {
        // List order is drawer order. Index 0 (ScheduleScreen) is what
        // DrawerNavigation.Presenter.getFirstScreen returns, so moving an entry changes the start
        // screen, and an empty list would make that get(0) throw.
        List<DrawerAppScreen> screens = new ArrayList<>();

        screens.add(new ScheduleScreen());
        screens.add(new FavoritesScreen());
        screens.add(new SpeakersScreen());
        screens.add(new NewsScreen());
        screens.add(new PollScreen());
        screens.add(new AboutScreen());

        return screens;
    }
}
