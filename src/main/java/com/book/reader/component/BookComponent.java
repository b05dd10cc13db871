/*
 * Component built on AppComponent that fills injected members of ReadActivity2 and ReadActivity3
 * and returns each.
 */
package com.book.reader.component;

import com.book.reader.ui.activity.ReadActivity2;
import com.book.reader.ui.activity.ReadActivity3;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface BookComponent {

    ReadActivity2 inject(ReadActivity2 activity);
    ReadActivity3 inject(ReadActivity3 activity);

}
