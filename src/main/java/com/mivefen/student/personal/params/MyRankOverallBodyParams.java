/*
 * Declares no fields, so only the myranks/overall path in its @URL annotation distinguishes it.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "myranks/overall")
public class MyRankOverallBodyParams extends BodyParams {
}
