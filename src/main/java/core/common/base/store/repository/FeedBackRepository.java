package core.common.base.store.repository;

import com.dravanex.oversea.base.net.ApiManager;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.base.utils.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torravel.foreign.system.model.FeedBackModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function0;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The feedback calls on OV's cloud client (its headers, encryption and session token, at the
 * ov.server.url setting): sending a feedback (feedbacks/create_feedback, the path OV's tourist
 * filter lets through), the user's feedback list and marking a reply read.
 */
public class FeedBackRepository extends ApiManager<FeedBackRepository.FeedBackService> {

    public interface FeedBackService {
        /**
         * One endpoint serves all three actions; verb picks create_feedback, list_feedback or
         * read_feedback.
         */
        @POST("api/v4/feedbacks/{verb}")
        @Headers("Content-type:application/json;charset=UTF-8")
        Observable<BaseRespondResult<JsonObject>> call(@Path("verb") String verb, @Body RequestBody body);
    }

    @Override
    public Function0<FeedBackService> getCreateService() {
        return () -> getRetrofit().create(FeedBackService.class);
    }

    private Observable<JsonObject> call(String verb, Map<String, Object> params) {
        // The body is the params map as JSON.
        RequestBody body = RequestBody.create(JsonUtils.INSTANCE.toJson(params), MediaType.parse("application/json;charset=UTF-8"));
        return standardPreThread(serviceInstance().call(verb, body));
    }

    public Observable<JsonObject> createFeedBack(Map<String, Object> params) {
        return call("create_feedback", params);
    }

    public Observable<List<FeedBackModel>> listFeedBacks(Map<String, Object> params) {
        return call("list_feedback", params).map(data -> {
            List<FeedBackModel> list = new ArrayList<>();
            // A reply without a feedbacks field gives an empty list, not an error.
            JsonArray feedbacks = data.has("feedbacks") ? data.getAsJsonArray("feedbacks") : new JsonArray();
            Gson gson = new Gson();
            for (JsonElement feedback : feedbacks) {
                // One malformed entry makes Gson throw, and the whole list then fails.
                list.add(gson.fromJson(feedback, FeedBackModel.class));
            }
            return list;
        });
    }

    public Observable<JsonObject> markAsRead(long userId) {
        Map<String, Object> params = new java.util.HashMap<>();
        // Only user_id is sent; no feedback id.
        params.put("user_id", userId);
        return call("read_feedback", params);
    }
}
